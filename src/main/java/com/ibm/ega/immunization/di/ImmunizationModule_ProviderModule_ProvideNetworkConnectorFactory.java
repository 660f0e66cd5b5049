/*
 * Hands the Dagger graph an EgaNetworkConnector built by
 * ImmunizationModule.ProviderModule.provideNetworkConnector from a CommunicationProvider. The
 * CommunicationProvider is fetched from its Provider only when get() runs. It is then passed to
 * the static provideNetworkConnector, which throws a NullPointerException if the module returned
 * null.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory(ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    // Nothing is cached here, so each call reaches the module again; whether callers share one
    // connector is decided outside this factory.
    return provideNetworkConnector(module, communicationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory create(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideNetworkConnectorFactory(module, communicationProvider);
  }

  public static EgaNetworkConnector provideNetworkConnector(ImmunizationModule.ProviderModule module,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideNetworkConnector(communicationProvider));
  }
}
