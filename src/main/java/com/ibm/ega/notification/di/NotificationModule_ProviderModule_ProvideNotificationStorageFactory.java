/*
 * Supplies NotificationStorage by reading a Configuration from its provider and passing it to
 * ProviderModule.provideNotificationStorage. Nothing is cached, so each get() reads the
 * Configuration provider and calls the module method afresh.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider.Configuration;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;
import com.ibm.ega.notification.service.NotificationStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationStorageFactory
    implements Factory<NotificationStorage> {
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationStorageFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationStorage get() {
    return provideNotificationStorage(module, configurationProvider.get());
  }

  /**
   * create and the public constructor do the same thing. Neither touches the provider, so either
   * can be used before a Configuration is available.
   */
  public static NotificationModule_ProviderModule_ProvideNotificationStorageFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationStorageFactory(
        module, configurationProvider);
  }

  public static NotificationStorage provideNotificationStorage(
      ProviderModule instance, Configuration configuration) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationStorage(configuration));
  }
}
