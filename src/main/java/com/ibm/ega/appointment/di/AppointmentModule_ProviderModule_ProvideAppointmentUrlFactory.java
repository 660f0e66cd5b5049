/*
 * Derives a URL string from AppointmentProvider.Configuration by passing the configuration,
 * fetched from its provider on each get(), to ProviderModule.provideAppointmentUrl. The string it
 * returns has the Provider<String> type that the network data source factories take for their url
 * argument.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.appointment.AppointmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory
    implements Factory<String> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<AppointmentProvider.Configuration> configurationProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideAppointmentUrl(module, configurationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentUrlFactory(
        module, configurationProvider);
  }

  public static String provideAppointmentUrl(AppointmentModule.ProviderModule instance,
      AppointmentProvider.Configuration configuration) {
    // The returned URL may not be null; checkNotNullFromProvides throws a NullPointerException if
    // it is.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppointmentUrl(configuration));
  }
}
