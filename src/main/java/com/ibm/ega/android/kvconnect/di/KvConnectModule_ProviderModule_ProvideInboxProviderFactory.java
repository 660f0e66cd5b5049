/*
 * Supplies an InboxProvider by reading a KvConnectProvider.Configuration from its provider and
 * passing it to the module's provideInboxProvider. The module and the configuration provider are
 * fixed at construction, and this class caches nothing. Each get() call resolves the configuration
 * again and invokes the module again.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.inbox.InboxProvider;
import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideInboxProviderFactory implements Factory<InboxProvider> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideInboxProviderFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public InboxProvider get() {
    // The configuration is fetched at call time rather than at construction, so each call sees
    // whatever Configuration the provider yields at that moment.
    return provideInboxProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideInboxProviderFactory create(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideInboxProviderFactory(module, configurationProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideInboxProvider}.
   */
  public static InboxProvider provideInboxProvider(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideInboxProvider(configuration));
  }
}
