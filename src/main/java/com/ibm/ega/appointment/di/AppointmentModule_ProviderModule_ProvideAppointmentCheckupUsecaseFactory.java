/*
 * Builds the checkup examination use case by fetching an AppointmentInteractor from its provider
 * and handing it to ProviderModule.provideAppointmentCheckupUsecase. The module is fixed at
 * construction, while the interactor is looked up on each get(), so the interactor binding is only
 * resolved when the use case is requested.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.appointment.interactor.AppointmentInteractor;
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory
    implements Factory<EgaAppointmentCheckupExaminationUseCase> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<AppointmentInteractor> interactorProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EgaAppointmentCheckupExaminationUseCase get() {
    // The interactor is fetched before the module call, so any failure in building it surfaces
    // from this get() call.
    return provideAppointmentCheckupUsecase(module, interactorProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentInteractor> interactorProvider) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory(
        module, interactorProvider);
  }

  public static EgaAppointmentCheckupExaminationUseCase provideAppointmentCheckupUsecase(
      AppointmentModule.ProviderModule instance, AppointmentInteractor interactor) {
    // A null use case from the module becomes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppointmentCheckupUsecase(interactor));
  }
}
