/*
 * Produces the inbox backend URL string for the KV-Connect graph: get() reads the configuration
 * from its provider, and KvConnectModule.ProviderModule.provideInboxBackendProviderUrl derives the
 * URL from it. In DaggerKvConnectComponent this factory is cached with DoubleCheck. The URL is
 * passed to the network data source alongside the profile URL.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory implements Factory<String> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInboxBackendProviderUrl(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory create(
      KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideInboxBackendProviderUrlFactory(module, configurationProvider);
  }

  public static String provideInboxBackendProviderUrl(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    // Only null is rejected, with a NullPointerException; an empty or malformed URL passes through
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideInboxBackendProviderUrl(configuration));
  }
}
