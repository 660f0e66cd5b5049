/*
 * Produces an EgaAppointmentInteractor from an AppointmentProvider through the module's
 * ProviderModule. The interactor has the type that the procedure-of-appointment use-case factory
 * takes.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory implements Factory<EgaAppointmentInteractor> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<AppointmentProvider> appointmentProvider;

  public ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory(
      ProcedureModule.ProviderModule module, Provider<AppointmentProvider> appointmentProvider) {
    this.module = module;
    this.appointmentProvider = appointmentProvider;
  }

  @Override
  public EgaAppointmentInteractor get() {
    // appointmentProvider is resolved on each call, and the module method runs again with it.
    return provideAppointmentInteractor(module, appointmentProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory create(
      ProcedureModule.ProviderModule module, Provider<AppointmentProvider> appointmentProvider) {
    return new ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory(module, appointmentProvider);
  }

  public static EgaAppointmentInteractor provideAppointmentInteractor(ProcedureModule.ProviderModule instance,
      AppointmentProvider appointmentProvider) {
    // Rejects a null interactor with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentInteractor(appointmentProvider));
  }
}
