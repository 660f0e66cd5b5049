/*
 * Creates a GetProcedureOfAppointmentUseCase from a ProcedureInteractor and an
 * EgaAppointmentInteractor. Each get() resolves both and passes them with the module to the static
 * helper. The helper calls the module method and turns a null result into NullPointerException.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.interactor.ProcedureInteractor;
import com.ibm.ega.android.procedure.usecase.appointment.GetProcedureOfAppointmentUseCase;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory implements Factory<GetProcedureOfAppointmentUseCase> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureInteractor> procedureInteractor;

  /**
   * Interactor of the type the appointment-interactor factory produces; it is resolved only inside
   * get().
   */
  private final Provider<EgaAppointmentInteractor> appointmentInteractor;

  public ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory(
      ProcedureModule.ProviderModule module, Provider<ProcedureInteractor> procedureInteractor,
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    this.module = module;
    this.procedureInteractor = procedureInteractor;
    this.appointmentInteractor = appointmentInteractor;
  }

  @Override
  public GetProcedureOfAppointmentUseCase get() {
    // procedureInteractor is resolved first, then appointmentInteractor, so a failure in the first
    // skips the second.
    return provideGetProcedureOfAppointmentUseCase(module, procedureInteractor.get(), appointmentInteractor.get());
  }

  public static ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory create(
      ProcedureModule.ProviderModule module, Provider<ProcedureInteractor> procedureInteractor,
      Provider<EgaAppointmentInteractor> appointmentInteractor) {
    return new ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory(module, procedureInteractor, appointmentInteractor);
  }

  public static GetProcedureOfAppointmentUseCase provideGetProcedureOfAppointmentUseCase(
      ProcedureModule.ProviderModule instance, ProcedureInteractor procedureInteractor,
      EgaAppointmentInteractor appointmentInteractor) {
    // The module receives the procedure interactor before the appointment interactor, and a null
    // use case throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideGetProcedureOfAppointmentUseCase(procedureInteractor, appointmentInteractor));
  }
}
