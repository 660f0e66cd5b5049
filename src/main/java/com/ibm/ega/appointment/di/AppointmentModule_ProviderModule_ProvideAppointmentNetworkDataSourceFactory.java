/*
 * Assembles the AppointmentNetworkDataSource from three dependencies: a CommunicationProvider, a
 * URL string and an AppointmentConverter. Each is resolved through its own provider on every get()
 * and then passed to ProviderModule.provideAppointmentNetworkDataSource. The static methods build
 * the factory or the data source without the Dagger graph.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.converter.AppointmentConverter;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory
    implements Factory<AppointmentNetworkDataSource> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the url argument; within this class it is an unqualified String, so the wiring that
   * calls create decides which value arrives.
   */
  private final Provider<String> urlProvider;

  private final Provider<AppointmentConverter> converterProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider,
      Provider<AppointmentConverter> converterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public AppointmentNetworkDataSource get() {
    // The three providers are queried left to right in argument order before the module method
    // runs.
    return provideAppointmentNetworkDataSource(module, communicationProvider.get(), urlProvider.get(), converterProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider,
      Provider<AppointmentConverter> converterProvider) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory(
        module, communicationProvider, urlProvider, converterProvider);
  }

  public static AppointmentNetworkDataSource provideAppointmentNetworkDataSource(
      AppointmentModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String url, AppointmentConverter converter) {
    // The Dagger precondition check turns a null data source from the module into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAppointmentNetworkDataSource(communicationProvider, url, converter));
  }
}
