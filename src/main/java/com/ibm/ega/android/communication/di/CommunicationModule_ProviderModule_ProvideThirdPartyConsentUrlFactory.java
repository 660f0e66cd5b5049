/*
 * Derives the third-party consent URL String from the CommunicationProvider.Configuration. get
 * resolves the configuration, and the static method passes it to
 * ProviderModule.provideThirdPartyConsentUrl, throwing a NullPointerException if the module yields
 * null.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Bound as a plain String, so this value has the same type as the String providers that the data
 * source factories take as baseUrl.
 */
public final class CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory implements Factory<String> {
  private final ProviderModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory(
      ProviderModule module, Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideThirdPartyConsentUrl(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory create(
      ProviderModule module, Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory(module, configurationProvider);
  }

  public static String provideThirdPartyConsentUrl(ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // The module recomputes the URL on every get, since nothing is stored here.
    return Preconditions.checkNotNullFromProvides(instance.provideThirdPartyConsentUrl(configuration));
  }
}
