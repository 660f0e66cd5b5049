/*
 * Binds the configuration URL String for Dagger. It is obtained by applying
 * ProviderModule.provideConfigurationUrl to the CommunicationProvider.Configuration that the
 * provider returns on each get().
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory implements Factory<String> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // The URL is recomputed from the configuration on every call rather than cached, so each
    // consumer sees the value for the configuration current at injection time.
    return provideConfigurationUrl(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory(module, configurationProvider);
  }

  public static String provideConfigurationUrl(CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null, so a
    // missing URL fails at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationUrl(configuration));
  }
}
