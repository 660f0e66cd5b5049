/*
 * Provides an EgaMedicalCaseInteractor to Dagger's graph, which the ProviderModule obtains from a
 * MedicalCaseProvider. get resolves the MedicalCaseProvider first, so that binding must be
 * satisfiable before this one can be built.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory implements Factory<EgaMedicalCaseInteractor> {
  private final ConditionModule.ProviderModule module;

  /**
   * This is the provider of the MedicalCaseProvider passed to the module, and its value is
   * requested anew on every get call.
   */
  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory(ConditionModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      ConditionModule.ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new ConditionModule_ProviderModule_ProvideMedicalCaseInteractorFactory(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideMedicalCaseInteractor(ConditionModule.ProviderModule instance,
      MedicalCaseProvider medicalCaseProvider) {
    // A null interactor from the module is rejected with NullPointerException, so callers of get
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseInteractor(medicalCaseProvider));
  }
}
