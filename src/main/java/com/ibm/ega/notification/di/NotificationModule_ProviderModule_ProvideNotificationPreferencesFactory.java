/*
 * Supplies NotificationPreferences by reading a Configuration from its provider and passing it to
 * ProviderModule.provideNotificationPreferences. The factory keeps no result, so each get() reads
 * the Configuration provider again and calls the module method again.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.NotificationProvider.Configuration;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;
import com.ibm.ega.notification.service.NotificationPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory
    implements Factory<NotificationPreferences> {
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  /**
   * The Configuration is resolved here rather than in the constructor, which only stores the
   * provider. The provider therefore need not be ready when the factory is built.
   */
  @Override
  public NotificationPreferences get() {
    return provideNotificationPreferences(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationPreferencesFactory(
        module, configurationProvider);
  }

  public static NotificationPreferences provideNotificationPreferences(
      ProviderModule instance, Configuration configuration) {
    // If the module method returns null, this check throws NullPointerException, so null never
    // reaches the injected class.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationPreferences(configuration));
  }
}
