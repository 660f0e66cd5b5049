/*
 * Builds the SpecialtyNetworkDataSource by resolving a CommunicationProvider and a URL string on
 * each get() and passing both to ProviderModule.provideSpecialtyNetworkDataSource. Its shape
 * matches the appointment type data source factory: the module is fixed at construction,
 * dependencies are looked up per call, and the result gets a null check.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory
    implements Factory<SpecialtyNetworkDataSource> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Unqualified String provider for the url argument; the binding given to create decides which
   * URL arrives.
   */
  private final Provider<String> urlProvider;

  public AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> urlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public SpecialtyNetworkDataSource get() {
    // Arguments are resolved left to right, CommunicationProvider first, then the URL.
    return provideSpecialtyNetworkDataSource(module, communicationProvider.get(), urlProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider) {
    return new
    AppointmentModule_ProviderModule_ProvideSpecialtyNetworkDataSourceFactory(module,
        communicationProvider, urlProvider);
  }

  public static SpecialtyNetworkDataSource provideSpecialtyNetworkDataSource(
      AppointmentModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String url) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSpecialtyNetworkDataSource(communicationProvider, url));
  }
}
