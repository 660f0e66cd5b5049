/*
 * Supplies ProfileProvider by reading a Configuration from its provider and passing it to
 * ProviderModule.provideProfileProvider. The Configuration is resolved inside get(), not at
 * construction. No result is retained, so every call repeats both steps.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.notification.NotificationProvider.Configuration;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideProfileProviderFactory
    implements Factory<ProfileProvider> {
  private final ProviderModule module;

  private final Provider<Configuration> configurationProvider;

  public NotificationModule_ProviderModule_ProvideProfileProviderFactory(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Any exception from the Configuration provider propagates out of get() unchanged, and in that
   * case the module method is not called.
   */
  @Override
  public ProfileProvider get() {
    return provideProfileProvider(module, configurationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideProfileProviderFactory create(
      ProviderModule module, Provider<Configuration> configurationProvider) {
    return new NotificationModule_ProviderModule_ProvideProfileProviderFactory(
        module, configurationProvider);
  }

  public static ProfileProvider provideProfileProvider(
      ProviderModule instance, Configuration configuration) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideProfileProvider(configuration));
  }
}
