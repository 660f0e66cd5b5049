/*
 * Produces the AppointmentTypeNetworkDataSource, the type AppointmentTypeRepository_Factory takes
 * as its second argument. On each get() it resolves a CommunicationProvider and a URL string and
 * passes them to ProviderModule.provideAppointmentTypeNetworkDataSource. Unlike the appointment
 * data source factory, it takes no converter.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory
    implements Factory<AppointmentTypeNetworkDataSource> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Unqualified String provider for the url argument; the appointment and specialty data source
   * factories take the same shape, so the binding passed to create decides which URL is used.
   */
  private final Provider<String> urlProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public AppointmentTypeNetworkDataSource get() {
    // CommunicationProvider is resolved before the URL, following argument order.
    return provideAppointmentTypeNetworkDataSource(module, communicationProvider.get(), urlProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider) {
    return new
        AppointmentModule_ProviderModule_ProvideAppointmentTypeNetworkDataSourceFactory(module, communicationProvider,
        urlProvider);
  }

  public static AppointmentTypeNetworkDataSource provideAppointmentTypeNetworkDataSource(
      AppointmentModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String url) {
    // The Dagger precondition check rejects a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentTypeNetworkDataSource(communicationProvider, url));
  }
}
