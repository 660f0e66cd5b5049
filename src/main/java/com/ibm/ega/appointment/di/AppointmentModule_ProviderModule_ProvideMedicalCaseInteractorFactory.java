/*
 * Turns a MedicalCaseProvider into an EgaMedicalCaseInteractor by fetching the provider on each
 * get() and passing it to ProviderModule.provideMedicalCaseInteractor. Together with the medical
 * case provider factory it forms a two-step chain: configuration to MedicalCaseProvider to
 * interactor.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory
    implements Factory<EgaMedicalCaseInteractor> {
  private final AppointmentModule.ProviderModule module;

  /**
   * Resolved lazily, so the MedicalCaseProvider binding is only built when an interactor is
   * requested.
   */
  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
      AppointmentModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    return provideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      AppointmentModule.ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new AppointmentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(
        module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideMedicalCaseInteractor(
      AppointmentModule.ProviderModule instance, MedicalCaseProvider provider) {
    // A null interactor is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMedicalCaseInteractor(provider));
  }
}
