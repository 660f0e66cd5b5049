/*
 * Dagger factory for the get-medication-plan use case: get() resolves the MedicationProvider and
 * hands it with the module to provideGetMedicationPlanUseCase, which calls the module and turns a
 * null result into a NullPointerException.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory
    implements Factory<EgaGetMedicationPlanUseCase> {
  private final MedicationPlanXMLModule.ProviderModule module;

  private final Provider<MedicationProvider> medicationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory(
      MedicationPlanXMLModule.ProviderModule module, Provider<MedicationProvider> medicationProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
  }

  @Override
  public EgaGetMedicationPlanUseCase get() {
    // No caching, so each call gives a new use case; in the component the medication provider it
    // receives is scoped and therefore the same every time.
    return provideGetMedicationPlanUseCase(module, medicationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory create(
      MedicationPlanXMLModule.ProviderModule module, Provider<MedicationProvider> medicationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory(
        module, medicationProvider);
  }

  /**
   * Usable without a factory instance: takes the already resolved MedicationProvider rather than
   * its provider.
   */
  public static EgaGetMedicationPlanUseCase provideGetMedicationPlanUseCase(
      MedicationPlanXMLModule.ProviderModule instance, MedicationProvider medicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetMedicationPlanUseCase(medicationProvider));
  }
}
