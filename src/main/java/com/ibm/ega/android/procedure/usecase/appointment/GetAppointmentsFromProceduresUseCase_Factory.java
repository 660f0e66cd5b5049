/*
 * Supplies GetAppointmentsFromProceduresUseCase objects for Dagger. get() reads the
 * EgaAppointmentInteractor from its single provider and passes it to newInstance, which calls the
 * use case constructor.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppointmentsFromProceduresUseCase_Factory implements Factory<GetAppointmentsFromProceduresUseCase> {
  private final Provider<EgaAppointmentInteractor> appointmentInteractor;

  public GetAppointmentsFromProceduresUseCase_Factory(
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    this.appointmentInteractor = appointmentInteractor;
  }

  @Override
  public GetAppointmentsFromProceduresUseCase get() {
    // The provider is queried on every call and a new use case is built each time, because this
    // factory keeps no instance.
    return newInstance(appointmentInteractor.get());
  }

  public static GetAppointmentsFromProceduresUseCase_Factory create(
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    return new GetAppointmentsFromProceduresUseCase_Factory(appointmentInteractor);
  }

  public static GetAppointmentsFromProceduresUseCase newInstance(
      EgaAppointmentInteractor appointmentInteractor) {
    return new GetAppointmentsFromProceduresUseCase(appointmentInteractor);
  }
}
