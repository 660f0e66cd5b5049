/*
 * Provides the DocumentProvider for the KV-Connect graph by passing the configuration from its
 * provider to KvConnectModule.ProviderModule.provideDocumentProvider each time get() runs. The
 * component caches the result with DoubleCheck. That cached provider is the only input of the
 * KV-Connect wrapper interactor the repository depends on.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;
import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KvConnectModule_ProviderModule_ProvideDocumentProviderFactory implements Factory<DocumentProvider> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideDocumentProviderFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DocumentProvider get() {
    // The configuration is fetched at call time, not at construction, so creating this factory
    // does not require the configuration to be available yet.
    return provideDocumentProvider(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideDocumentProviderFactory create(
      KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideDocumentProviderFactory(module, configurationProvider);
  }

  public static DocumentProvider provideDocumentProvider(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    // Converts a null DocumentProvider from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentProvider(configuration));
  }
}
