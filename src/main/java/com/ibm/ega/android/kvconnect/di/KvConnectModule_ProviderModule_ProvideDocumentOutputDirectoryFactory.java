/*
 * Supplies the File used as the document output directory, derived by
 * KvConnectModule.ProviderModule.provideDocumentOutputDirectory from the configuration read in
 * get(). DaggerKvConnectComponent uses this factory without a caching wrapper, so each get() asks
 * the module again. The resulting File goes into building the KV-Connect message transformer.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory implements Factory<File> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(KvConnectModule.ProviderModule module,
      Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public File get() {
    return provideDocumentOutputDirectory(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory create(
      KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(module, configurationProvider);
  }

  public static File provideDocumentOutputDirectory(KvConnectModule.ProviderModule instance,
      KvConnectProvider.Configuration configuration) {
    // Only a null result is rejected, with a NullPointerException; this code does not check
    // whether the directory exists on disk.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentOutputDirectory(configuration));
  }
}
