/*
 * Supplies an EgaMedicalCaseInteractor by passing a MedicalCaseProvider to
 * MedicationModule.ProviderModule. The MedicalCaseProvider is resolved on each get() call, and a
 * null interactor is rejected.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory implements Factory<EgaMedicalCaseInteractor> {
  private final MedicationModule.ProviderModule module;

  /**
   * Holds the Provider for the MedicalCaseProvider, which is the interactor's only input.
   */
  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      MedicationModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    // Fetches the MedicalCaseProvider before delegating, so building an interactor also triggers
    // building or reusing a MedicalCaseProvider.
    return provideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      MedicationModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideMedicalCaseInteractor(
      MedicationModule.ProviderModule instance, MedicalCaseProvider medicalCaseProvider) {
    // Throws a NullPointerException if the module returns no interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseInteractor(medicalCaseProvider));
  }
}
