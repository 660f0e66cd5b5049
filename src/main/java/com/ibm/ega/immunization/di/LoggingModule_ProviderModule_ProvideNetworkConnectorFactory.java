/*
 * Hands the Dagger graph an EgaNetworkConnector built by
 * LoggingModule.ProviderModule.provideNetworkConnector from a CommunicationProvider. The
 * CommunicationProvider is resolved from its Provider only inside get(). It is passed to the
 * static provideNetworkConnector, which turns a null module result into a NullPointerException.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
  private final LoggingModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public LoggingModule_ProviderModule_ProvideNetworkConnectorFactory(LoggingModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    // Each call resolves the provider and invokes the module again; this factory stores no
    // connector, so any sharing is decided outside it.
    return provideNetworkConnector(module, communicationProvider.get());
  }

  public static LoggingModule_ProviderModule_ProvideNetworkConnectorFactory create(
      LoggingModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new LoggingModule_ProviderModule_ProvideNetworkConnectorFactory(module, communicationProvider);
  }

  public static EgaNetworkConnector provideNetworkConnector(LoggingModule.ProviderModule module,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideNetworkConnector(communicationProvider));
  }
}
