/*
 * Supplies a MedicalCaseProvider by handing a MedicationProvider.Configuration to
 * MedicationModule.ProviderModule. The Configuration is resolved per get() call, and a null result
 * fails immediately. Its output is the type consumed by the medical-case interactor factory.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory implements Factory<MedicalCaseProvider> {
  private final MedicationModule.ProviderModule module;

  /**
   * Same Configuration type that the composition-tracking URL factory consumes.
   */
  private final Provider<MedicationProvider.Configuration> configurationProvider;

  public MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    // Resolves the Configuration on every call before delegating to the static method.
    return provideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configurationProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory(module, configurationProvider);
  }

  public static MedicalCaseProvider provideMedicalCaseProvider(
      MedicationModule.ProviderModule instance, MedicationProvider.Configuration configuration) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseProvider(configuration));
  }
}
