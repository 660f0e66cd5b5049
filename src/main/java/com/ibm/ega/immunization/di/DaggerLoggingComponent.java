/*
 * Builds a logging component from one required configuration and hands out local and remote
 * loggers on demand. The builder stores the configuration, and build() passes it with a new module
 * to the private constructor, which calls initialize to wire the providers. Initialization goes in
 * dependency order: a constant provider for the configuration, then the communication provider
 * built from it, then the remote logger (configuration plus communication) and the local logger
 * (configuration only). Each derived provider is wrapped in DoubleCheck, so a component creates
 * each object at most once and reuses it.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.logging.LocalLogger;
import com.ibm.ega.logging.LoggingProvider;
import com.ibm.ega.logging.RemoteLogger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoggingComponent implements LoggingComponent {
  private final DaggerLoggingComponent self = this;

  private Provider<LoggingProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> communicationProvider;

  private Provider<RemoteLogger> remoteLoggerProvider;

  private Provider<LocalLogger> localLoggerProvider;

  /**
   * The order of assignments matters: each factory captures the provider field's value at creation
   * time, so communicationProvider must be set before the remote logger factory is created, or
   * that factory would hold null.
   */
  private void initialize(final LoggingModule.ProviderModule immunizationModuleProviderModuleParam,
      final LoggingProvider.Configuration configurationParam) {
    this.configurationProvider = InstanceFactory.create(configurationParam);
    this.communicationProvider = DoubleCheck.provider(LoggingModule_ProviderModule_ProvideCommunicationProviderFactory.create(immunizationModuleProviderModuleParam, configurationProvider));
    this.remoteLoggerProvider = DoubleCheck.provider(LoggingModule_ProviderModule_ProvideRemoteLoggerFactory.create(immunizationModuleProviderModuleParam, configurationProvider, communicationProvider));
    this.localLoggerProvider = DoubleCheck.provider(LoggingModule_ProviderModule_ProvideLocalLoggerFactory.create(immunizationModuleProviderModuleParam, configurationProvider));
  }

  /**
   * Returns a fresh builder each call; configuration(...) must be called on it before build().
   */
  public static LoggingComponent.ImmunizationProviderComponentBuilder builder() {
    return new ConfigurationBuilder();
  }

  @Override
  public Lazy<LocalLogger> getLocalLogger() {
    // Each call makes a new Lazy handle, but all of them read the same DoubleCheck-wrapped
    // provider, so they yield one shared LocalLogger per component.
    return DoubleCheck.lazy(localLoggerProvider);
  }

  @Override
  public Lazy<RemoteLogger> getRemoteLogger() {
    return DoubleCheck.lazy(remoteLoggerProvider);
  }

  private DaggerLoggingComponent(LoggingModule.ProviderModule immunizationModuleProviderModuleParam,
      LoggingProvider.Configuration configurationParam) {

    initialize(immunizationModuleProviderModuleParam, configurationParam);
  }

  private static final class ConfigurationBuilder implements LoggingComponent.ImmunizationProviderComponentBuilder {
    private LoggingProvider.Configuration config;

    @Override
    public ConfigurationBuilder configuration(LoggingProvider.Configuration config) {
      // A null configuration is rejected here with a NullPointerException instead of failing later
      // during wiring.
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public LoggingComponent build() {
      // Throws IllegalStateException if configuration(...) was never called.
      Preconditions.checkBuilderRequirement(config, LoggingProvider.Configuration.class);
      // Each build gets its own module instance, so two components never share their once-created
      // loggers or communication provider.
      return new DaggerLoggingComponent(new LoggingModule.ProviderModule(), config);
    }
  }
}
