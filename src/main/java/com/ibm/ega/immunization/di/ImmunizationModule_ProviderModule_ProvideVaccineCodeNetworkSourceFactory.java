/*
 * Hands the Dagger graph a VaccineCodeNetworkDataSource made by
 * ImmunizationModule.ProviderModule.provideVaccineCodeNetworkSource from a CommunicationProvider
 * and a base URL string. Both stay behind Providers until get() runs, so neither has to exist when
 * the factory is built. The static provideVaccineCodeNetworkSource then rejects a null module
 * result with a NullPointerException.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory implements Factory<VaccineCodeNetworkDataSource> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> baseUrl;

  public ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> baseUrl) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.baseUrl = baseUrl;
  }

  @Override
  public VaccineCodeNetworkDataSource get() {
    // Arguments are evaluated left to right, so communicationProvider is resolved before baseUrl,
    // and both are resolved again on every call.
    return provideVaccineCodeNetworkSource(module, communicationProvider.get(), baseUrl.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory create(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> baseUrl) {
    return new ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory(module, communicationProvider, baseUrl);
  }

  /**
   * Lets callers that already hold both values skip the Providers while keeping the null check.
   */
  public static VaccineCodeNetworkDataSource provideVaccineCodeNetworkSource(
      ImmunizationModule.ProviderModule module, CommunicationProvider communicationProvider, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(module.provideVaccineCodeNetworkSource(communicationProvider, baseUrl));
  }
}
