/*
 * Builds GetProcedureOfAppointmentUseCase objects for Dagger from a Procedure Gettable and an
 * EgaAppointmentInteractor. get() resolves both providers in declaration order and forwards the
 * values to newInstance. create and newInstance let callers either wrap providers or construct
 * directly from ready values.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.android.common.Gettable;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProcedureOfAppointmentUseCase_Factory implements Factory<GetProcedureOfAppointmentUseCase> {
  /**
   * The ? super String bound lets the injected Gettable take String keys or any supertype of
   * String, such as Object or CharSequence, as its key type.
   */
  private final Provider<Gettable<? super String, Procedure>> procedureGettable;

  private final Provider<EgaAppointmentInteractor> appointmentInteractor;

  public GetProcedureOfAppointmentUseCase_Factory(
      Provider<Gettable<? super String, Procedure>> procedureGettable,
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    this.procedureGettable = procedureGettable;
    this.appointmentInteractor = appointmentInteractor;
  }

  @Override
  public GetProcedureOfAppointmentUseCase get() {
    // The Gettable is resolved before the interactor, and a fresh use case results on each call.
    return newInstance(procedureGettable.get(), appointmentInteractor.get());
  }

  public static GetProcedureOfAppointmentUseCase_Factory create(
      Provider<Gettable<? super String, Procedure>> procedureGettable,
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    return new GetProcedureOfAppointmentUseCase_Factory(procedureGettable, appointmentInteractor);
  }

  public static GetProcedureOfAppointmentUseCase newInstance(
      Gettable<? super String, Procedure> procedureGettable,
      EgaAppointmentInteractor appointmentInteractor) {
    return new GetProcedureOfAppointmentUseCase(procedureGettable, appointmentInteractor);
  }
}
