/*
 * Yields the notification URL String by passing the current Configuration to
 * ProviderModule.provideNotificationUrl. Each get() reads the Configuration provider and calls the
 * module method again, and no value is remembered between calls.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider.Configuration;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationUrlFactory
    implements Factory<String> {
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationUrlFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Returns whatever String the module derives from the Configuration. This class adds no
   * formatting or validation beyond the null check.
   */
  @Override
  public String get() {
    return provideNotificationUrl(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationUrlFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationUrlFactory(
        module, configurationProvider);
  }

  public static String provideNotificationUrl(ProviderModule instance, Configuration configuration) {
    // Only a null URL from the module method raises NullPointerException here; any non-null String
    // passes through unchanged.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationUrl(configuration));
  }
}
