/*
 * Builds AppointmentCheckupExaminationUseCase objects for Dagger's graph from a single
 * EgaAppointmentInteractor. The interactor is obtained through the provider when get is called and
 * passed on through newInstance.
 */
package com.ibm.ega.appointment.usecase;

import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentCheckupExaminationUseCase_Factory implements Factory<AppointmentCheckupExaminationUseCase> {
  private final Provider<EgaAppointmentInteractor> interactorProvider;

  public AppointmentCheckupExaminationUseCase_Factory(
      Provider<EgaAppointmentInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AppointmentCheckupExaminationUseCase get() {
    // The interactor is requested by its interface type, so the use case receives whatever
    // implementation the graph binds to EgaAppointmentInteractor. A new use case is created per
    // call.
    return newInstance(interactorProvider.get());
  }

  public static AppointmentCheckupExaminationUseCase_Factory create(
      Provider<EgaAppointmentInteractor> interactorProvider) {
    return new AppointmentCheckupExaminationUseCase_Factory(interactorProvider);
  }

  public static AppointmentCheckupExaminationUseCase newInstance(
      EgaAppointmentInteractor interactor) {
    return new AppointmentCheckupExaminationUseCase(interactor);
  }
}
