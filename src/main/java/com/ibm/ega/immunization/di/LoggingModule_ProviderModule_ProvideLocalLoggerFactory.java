/*
 * Hands the Dagger graph a LocalLogger built by LoggingModule.ProviderModule.provideLocalLogger
 * from a LoggingProvider.Configuration. The configuration stays behind its Provider until get()
 * runs. get() and the static provideLocalLogger end in the same module call, and a null result
 * raises a NullPointerException.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.logging.LocalLogger;
import com.ibm.ega.logging.LoggingProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProviderModule_ProvideLocalLoggerFactory implements Factory<LocalLogger> {
  private final LoggingModule.ProviderModule module;

  private final Provider<LoggingProvider.Configuration> configuration;

  public LoggingModule_ProviderModule_ProvideLocalLoggerFactory(LoggingModule.ProviderModule module,
      Provider<LoggingProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public LocalLogger get() {
    // No logger is kept here, so every call reaches the module with a freshly resolved
    // configuration.
    return provideLocalLogger(module, configuration.get());
  }

  public static LoggingModule_ProviderModule_ProvideLocalLoggerFactory create(LoggingModule.ProviderModule module,
      Provider<LoggingProvider.Configuration> configuration) {
    return new LoggingModule_ProviderModule_ProvideLocalLoggerFactory(module, configuration);
  }

  public static LocalLogger provideLocalLogger(LoggingModule.ProviderModule module,
      LoggingProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(module.provideLocalLogger(configuration));
  }
}
