/*
 * Builds AddProcedureToAppointmentUseCase objects for Dagger from a Savable of Procedure and an
 * EgaAppointmentInteractor. The factory keeps one Provider for each dependency, and get() pulls a
 * value from both and passes them to newInstance, which calls the constructor. create wraps
 * providers in a factory, and newInstance builds a use case from values that are already resolved.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Savable;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddProcedureToAppointmentUseCase_Factory implements Factory<AddProcedureToAppointmentUseCase> {
  private final Provider<Savable<Procedure, EgaError>> procedureSavable;

  private final Provider<EgaAppointmentInteractor> appointmentInteractor;

  public AddProcedureToAppointmentUseCase_Factory(
      Provider<Savable<Procedure, EgaError>> procedureSavable,
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    this.procedureSavable = procedureSavable;
    this.appointmentInteractor = appointmentInteractor;
  }

  @Override
  public AddProcedureToAppointmentUseCase get() {
    // Java evaluates arguments left to right, so the procedure savable is fetched before the
    // appointment interactor. Nothing is cached, so every call constructs a new use case.
    return newInstance(procedureSavable.get(), appointmentInteractor.get());
  }

  public static AddProcedureToAppointmentUseCase_Factory create(
      Provider<Savable<Procedure, EgaError>> procedureSavable,
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    return new AddProcedureToAppointmentUseCase_Factory(procedureSavable, appointmentInteractor);
  }

  public static AddProcedureToAppointmentUseCase newInstance(
      Savable<Procedure, EgaError> procedureSavable, EgaAppointmentInteractor appointmentInteractor) {
    return new AddProcedureToAppointmentUseCase(procedureSavable, appointmentInteractor);
  }
}
