/*
 * Hands the Dagger graph a CommunicationProvider built by
 * LoggingModule.ProviderModule.provideCommunicationProvider from a LoggingProvider.Configuration.
 * The configuration is read from its Provider only when get() runs. It is then passed to the
 * static provideCommunicationProvider, which throws a NullPointerException if the module returns
 * null.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.logging.LoggingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final LoggingModule.ProviderModule module;

  private final Provider<LoggingProvider.Configuration> configuration;

  public LoggingModule_ProviderModule_ProvideCommunicationProviderFactory(
      LoggingModule.ProviderModule module, Provider<LoggingProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public CommunicationProvider get() {
    // Each call reads the configuration afresh and invokes the module again; whether callers share
    // one CommunicationProvider is decided outside this factory.
    return provideCommunicationProvider(module, configuration.get());
  }

  public static LoggingModule_ProviderModule_ProvideCommunicationProviderFactory create(
      LoggingModule.ProviderModule module, Provider<LoggingProvider.Configuration> configuration) {
    return new LoggingModule_ProviderModule_ProvideCommunicationProviderFactory(module, configuration);
  }

  public static CommunicationProvider provideCommunicationProvider(LoggingModule.ProviderModule module,
      LoggingProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(module.provideCommunicationProvider(configuration));
  }
}
