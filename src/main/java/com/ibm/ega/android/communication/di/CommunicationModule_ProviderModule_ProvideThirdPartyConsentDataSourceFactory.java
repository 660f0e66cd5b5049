/*
 * Builds the ThirdPartyConsentNetworkDataSource from an EgaNetworkConnector and a String used as
 * the base URL. get resolves the connector, then the String. The static method hands both to
 * ProviderModule.provideThirdPartyConsentDataSource and turns a null result into a
 * NullPointerException.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentNetworkDataSource;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory implements Factory<ThirdPartyConsentNetworkDataSource> {
  private final ProviderModule module;

  private final Provider<EgaNetworkConnector> connectorProvider;

  /**
   * This is an unqualified String provider, so whichever String binding is wired in becomes
   * baseUrl. One String the graph can supply is the consent URL built by
   * ProvideThirdPartyConsentUrlFactory.
   */
  private final Provider<String> stringProvider;

  public CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory(
      ProviderModule module, Provider<EgaNetworkConnector> connectorProvider,
      Provider<String> stringProvider) {
    this.module = module;
    this.connectorProvider = connectorProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public ThirdPartyConsentNetworkDataSource get() {
    // Both values are fetched on each call, so no connector or URL is cached between calls.
    return provideThirdPartyConsentDataSource(module, connectorProvider.get(), stringProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory create(
      ProviderModule module, Provider<EgaNetworkConnector> connectorProvider,
      Provider<String> stringProvider) {
    return new CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory(module, connectorProvider, stringProvider);
  }

  public static ThirdPartyConsentNetworkDataSource provideThirdPartyConsentDataSource(
      ProviderModule instance, EgaNetworkConnector connector, String baseUrl) {
    return Preconditions.checkNotNullFromProvides(instance.provideThirdPartyConsentDataSource(connector, baseUrl));
  }
}
