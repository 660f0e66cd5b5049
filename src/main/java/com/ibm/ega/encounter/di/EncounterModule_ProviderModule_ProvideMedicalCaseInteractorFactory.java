/*
 * Supplies an EgaMedicalCaseInteractor to Dagger by forwarding to the provideMedicalCaseInteractor
 * method of an EncounterModule.ProviderModule instance. Each get() call pulls a
 * MedicalCaseProvider from the injected Provider and passes it on, so any scoping or caching is
 * left to that Provider and to the module.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory
    implements Factory<EgaMedicalCaseInteractor> {

  private final EncounterModule.ProviderModule module;
  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      EncounterModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  public static EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      EncounterModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory(module, medicalCaseProvider);
  }

  /**
   * The static form lets a caller with an already resolved MedicalCaseProvider skip the Provider;
   * a null return from the module fails here through checkNotNullFromProvides instead of reaching
   * consumers later.
   */
  public static EgaMedicalCaseInteractor provideMedicalCaseInteractor(
      EncounterModule.ProviderModule instance, MedicalCaseProvider medicalCaseProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseInteractor(medicalCaseProvider));
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }
}
