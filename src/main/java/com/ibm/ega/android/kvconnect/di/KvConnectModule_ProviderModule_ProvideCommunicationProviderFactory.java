/*
 * Provides the CommunicationProvider for the KV-Connect graph: get() reads the
 * KvConnectProvider.Configuration from its provider and hands it to
 * KvConnectModule.ProviderModule.provideCommunicationProvider. The factory itself caches nothing.
 * DaggerKvConnectComponent wraps it in DoubleCheck, which makes it the single communication
 * provider that the network connector, Gson, session interactor and network data source draw on
 * there.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory create(
      KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    // A null result from the module method ends in a NullPointerException instead of reaching the
    // components built on top of it.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}
