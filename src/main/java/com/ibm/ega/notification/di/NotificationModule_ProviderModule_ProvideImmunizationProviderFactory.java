/*
 * Produces the ImmunizationProvider from the notification module's Configuration. get() pulls the
 * Configuration from its provider and passes it to the static provideImmunizationProvider. That
 * method delegates to the module and turns a null result into a NullPointerException.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideImmunizationProviderFactory
    implements Factory<ImmunizationProvider> {
  private final NotificationModule.ProviderModule providerModule;

  /**
   * Resolved only inside get(), so constructing this factory does not obtain a Configuration.
   */
  private final Provider<NotificationProvider.Configuration> configuration;

  public NotificationModule_ProviderModule_ProvideImmunizationProviderFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationProvider.Configuration> configuration) {
    this.providerModule = providerModule;
    this.configuration = configuration;
  }

  @Override
  public ImmunizationProvider get() {
    return provideImmunizationProvider(providerModule, configuration.get());
  }

  public static NotificationModule_ProviderModule_ProvideImmunizationProviderFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationProvider.Configuration> configuration) {
    return new NotificationModule_ProviderModule_ProvideImmunizationProviderFactory(providerModule, configuration);
  }

  /**
   * Callable without a factory instance when a Configuration is already available. The module's
   * method decides whether a new provider is built on each call.
   */
  public static ImmunizationProvider provideImmunizationProvider(
      NotificationModule.ProviderModule instance, NotificationProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideImmunizationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
