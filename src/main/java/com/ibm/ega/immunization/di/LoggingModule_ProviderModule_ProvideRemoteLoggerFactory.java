/*
 * Hands the Dagger graph a RemoteLogger built by LoggingModule.ProviderModule.provideRemoteLogger
 * from a LoggingProvider.Configuration and a CommunicationProvider. Both inputs stay behind
 * Providers until get() runs. They then go to the static provideRemoteLogger, which throws a
 * NullPointerException if the module returns null.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.logging.LoggingProvider;
import com.ibm.ega.logging.RemoteLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideRemoteLoggerFactory implements Factory<RemoteLogger> {
  private final LoggingModule.ProviderModule module;

  private final Provider<LoggingProvider.Configuration> configuration;

  private final Provider<CommunicationProvider> communicationProvider;

  public LoggingModule_ProviderModule_ProvideRemoteLoggerFactory(LoggingModule.ProviderModule module,
      Provider<LoggingProvider.Configuration> configuration,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.configuration = configuration;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public RemoteLogger get() {
    // Java's left-to-right argument order resolves configuration before communicationProvider;
    // both are resolved again on each call and nothing is cached.
    return provideRemoteLogger(module, configuration.get(), communicationProvider.get());
  }

  public static LoggingModule_ProviderModule_ProvideRemoteLoggerFactory create(LoggingModule.ProviderModule module,
      Provider<LoggingProvider.Configuration> configuration,
      Provider<CommunicationProvider> communicationProvider) {
    return new LoggingModule_ProviderModule_ProvideRemoteLoggerFactory(module, configuration, communicationProvider);
  }

  /**
   * For callers that already hold both values; it makes the same module call and null check as
   * get().
   */
  public static RemoteLogger provideRemoteLogger(LoggingModule.ProviderModule module,
      LoggingProvider.Configuration configuration, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideRemoteLogger(configuration, communicationProvider));
  }
}
