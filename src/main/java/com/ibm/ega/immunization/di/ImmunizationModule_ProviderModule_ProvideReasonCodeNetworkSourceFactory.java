/*
 * Hands the Dagger graph a ReasonCodeNetworkDataSource made by
 * ImmunizationModule.ProviderModule.provideReasonCodeNetworkSource from a CommunicationProvider
 * and a base URL string. Both inputs stay wrapped in Providers until get() runs. They then go to
 * the static provideReasonCodeNetworkSource, which throws a NullPointerException if the module
 * returns null.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideReasonCodeNetworkSourceFactory implements Factory<ReasonCodeNetworkDataSource> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Base URL handed to the module; it is read from its Provider on each get(), not at
   * construction.
   */
  private final Provider<String> baseUrl;

  public ImmunizationModule_ProviderModule_ProvideReasonCodeNetworkSourceFactory(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> baseUrl) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.baseUrl = baseUrl;
  }

  @Override
  public ReasonCodeNetworkDataSource get() {
    // Java evaluates arguments left to right, so communicationProvider is resolved before baseUrl
    // on every call.
    return provideReasonCodeNetworkSource(module, communicationProvider.get(), baseUrl.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideReasonCodeNetworkSourceFactory create(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> baseUrl) {
    return new ImmunizationModule_ProviderModule_ProvideReasonCodeNetworkSourceFactory(module, communicationProvider, baseUrl);
  }

  /**
   * For callers that already hold both values; it skips the Providers but keeps the null check.
   */
  public static ReasonCodeNetworkDataSource provideReasonCodeNetworkSource(
      ImmunizationModule.ProviderModule module, CommunicationProvider communicationProvider, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(module.provideReasonCodeNetworkSource(communicationProvider, baseUrl));
  }
}
