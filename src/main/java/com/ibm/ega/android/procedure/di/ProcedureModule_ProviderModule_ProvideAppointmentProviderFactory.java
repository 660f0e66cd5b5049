/*
 * Supplies an AppointmentProvider built from ProcedureProvider.Configuration. Like the
 * communication and encounter provider factories, it needs only the configuration, which is
 * resolved on every get() and passed to the module.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.appointment.AppointmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory implements Factory<AppointmentProvider> {
  private final ProcedureModule.ProviderModule module;

  /**
   * Provider of the Configuration type nested in ProcedureProvider; it is not called until get().
   */
  private final Provider<ProcedureProvider.Configuration> configuration;

  public ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public AppointmentProvider get() {
    return provideAppointmentProvider(module, configuration.get());
  }

  public static ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory create(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configuration) {
    return new ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory(module, configuration);
  }

  public static AppointmentProvider provideAppointmentProvider(ProcedureModule.ProviderModule instance,
      ProcedureProvider.Configuration configuration) {
    // A null result from the module triggers NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentProvider(configuration));
  }
}
