/*
 * Creates the CommunicationProvider from AppointmentProvider.Configuration through
 * ProviderModule.provideCommunicationProvider. The network data source, feature toggle and meta
 * converter factories request this output type, so in a graph that links them this factory sits
 * upstream of those.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.AppointmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory
    implements Factory<CommunicationProvider> {
  private final AppointmentModule.ProviderModule module;

  /**
   * The URL and medical case provider factories take the same configuration provider type, so one
   * configuration can feed all three.
   */
  private final Provider<AppointmentProvider.Configuration> configurationProvider;

  public AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    return new AppointmentModule_ProviderModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(
      AppointmentModule.ProviderModule instance, AppointmentProvider.Configuration configuration) {
    // A null CommunicationProvider fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideCommunicationProvider(configuration));
  }
}
