/*
 * Supplies a MedicalCaseProvider to Dagger by handing an EncounterProvider.Configuration to the
 * module's provideMedicalCaseProvider method. The factory holds only the module and a Provider of
 * the configuration, and the configuration is looked up on each get() call rather than when the
 * factory is constructed.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory
    implements Factory<MedicalCaseProvider> {

  private final EncounterModule.ProviderModule module;
  private final Provider<EncounterProvider.Configuration> configurationProvider;

  public EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      EncounterModule.ProviderModule module, Provider<EncounterProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  public static EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      EncounterModule.ProviderModule module, Provider<EncounterProvider.Configuration> configurationProvider) {
    return new EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory(module, configurationProvider);
  }

  /**
   * A null from the module is rejected by checkNotNullFromProvides, which throws instead of
   * returning it.
   */
  public static MedicalCaseProvider provideMedicalCaseProvider(
      EncounterModule.ProviderModule instance, EncounterProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseProvider(configuration));
  }

  @Override
  public MedicalCaseProvider get() {
    return provideMedicalCaseProvider(module, configurationProvider.get());
  }
}
