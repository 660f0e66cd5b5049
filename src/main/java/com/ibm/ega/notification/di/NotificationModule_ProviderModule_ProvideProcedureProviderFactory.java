/*
 * Supplies ProcedureProvider by reading a Configuration from its provider and passing it to
 * ProviderModule.provideProcedureProvider. The factory keeps only the module and the provider.
 * Each get() resolves the Configuration and invokes the module method again, keeping no result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.notification.NotificationProvider.Configuration;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideProcedureProviderFactory
    implements Factory<ProcedureProvider> {
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideProcedureProviderFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProcedureProvider get() {
    return provideProcedureProvider(module, configurationProvider.get());
  }

  /**
   * create only wraps its arguments and never calls get() on the provider, so building the factory
   * does not read the Configuration.
   */
  public static NotificationModule_ProviderModule_ProvideProcedureProviderFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideProcedureProviderFactory(
        module, configurationProvider);
  }

  public static ProcedureProvider provideProcedureProvider(
      ProviderModule instance, Configuration configuration) {
    // A null ProcedureProvider from the module causes NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideProcedureProvider(configuration));
  }
}
