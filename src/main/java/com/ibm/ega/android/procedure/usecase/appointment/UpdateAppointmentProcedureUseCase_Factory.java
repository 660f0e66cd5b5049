/*
 * Supplies UpdateAppointmentProcedureUseCase objects for Dagger from two Savable dependencies, one
 * for Procedure and one for Appointment, both with EgaError as the second type argument. get()
 * resolves the two providers and hands their values to newInstance. The constructor takes the
 * procedure savable first, so that order must match the order of the fields.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Savable;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.appointment.models.item.Appointment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAppointmentProcedureUseCase_Factory implements Factory<UpdateAppointmentProcedureUseCase> {
  private final Provider<Savable<Procedure, EgaError>> procedureSavable;

  private final Provider<Savable<Appointment, EgaError>> appointmentSavable;

  public UpdateAppointmentProcedureUseCase_Factory(
      Provider<Savable<Procedure, EgaError>> procedureSavable,
      Provider<Savable<Appointment, EgaError>> appointmentSavable) {
    this.procedureSavable = procedureSavable;
    this.appointmentSavable = appointmentSavable;
  }

  @Override
  public UpdateAppointmentProcedureUseCase get() {
    // The two Savable providers share the EgaError error type but differ in item type, so the
    // compiler rejects swapped arguments. Each call builds a new use case.
    return newInstance(procedureSavable.get(), appointmentSavable.get());
  }

  public static UpdateAppointmentProcedureUseCase_Factory create(
      Provider<Savable<Procedure, EgaError>> procedureSavable,
      Provider<Savable<Appointment, EgaError>> appointmentSavable) {
    return new UpdateAppointmentProcedureUseCase_Factory(procedureSavable, appointmentSavable);
  }

  public static UpdateAppointmentProcedureUseCase newInstance(
      Savable<Procedure, EgaError> procedureSavable,
      Savable<Appointment, EgaError> appointmentSavable) {
    return new UpdateAppointmentProcedureUseCase(procedureSavable, appointmentSavable);
  }
}
