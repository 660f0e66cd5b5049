/*
 * Creates the NotificationIntentProvider from the module's Configuration and the
 * NotificationPreferences. get() resolves the Configuration first and the preferences second. The
 * static provideIntentProvider then delegates to the module and applies the non-null check.
 * Neither dependency is touched before get() runs.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider;
import com.ibm.ega.notification.service.NotificationIntentProvider;
import com.ibm.ega.notification.service.NotificationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideIntentProviderFactory
    implements Factory<NotificationIntentProvider> {
  private final NotificationModule.ProviderModule providerModule;

  private final Provider<NotificationProvider.Configuration> configuration;

  /**
   * Second input to the module method. Like the Configuration, it is kept as a Provider and looked
   * up on each get() call.
   */
  private final Provider<NotificationPreferences> preferences;

  public NotificationModule_ProviderModule_ProvideIntentProviderFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationProvider.Configuration> configuration,
      Provider<NotificationPreferences> preferences) {
    this.providerModule = providerModule;
    this.configuration = configuration;
    this.preferences = preferences;
  }

  /**
   * If resolving the Configuration throws, the preferences provider is not consulted, because Java
   * evaluates the arguments left to right.
   */
  @Override
  public NotificationIntentProvider get() {
    return provideIntentProvider(providerModule, configuration.get(), preferences.get());
  }

  public static NotificationModule_ProviderModule_ProvideIntentProviderFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationProvider.Configuration> configuration,
      Provider<NotificationPreferences> preferences) {
    return new NotificationModule_ProviderModule_ProvideIntentProviderFactory(providerModule, configuration, preferences);
  }

  /**
   * Takes already resolved values. A null NotificationIntentProvider from the module throws
   * NullPointerException instead of being returned.
   */
  public static NotificationIntentProvider provideIntentProvider(
      NotificationModule.ProviderModule instance, NotificationProvider.Configuration configuration,
      NotificationPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideIntentProvider(configuration, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
