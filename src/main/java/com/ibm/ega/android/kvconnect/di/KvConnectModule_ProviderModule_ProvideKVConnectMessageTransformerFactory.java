/*
 * Supplies a KVConnectMessageTransformer built by the module from a File obtained from the
 * injected Provider<File>. The static create method and the constructor give the same object.
 * get() delegates to the static provideKVConnectMessageTransformer, so the module call and its
 * null check sit in one place.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory implements Factory<KVConnectMessageTransformer> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<File> fileProvider;

  public KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory(
      KvConnectModule.ProviderModule module, Provider<File> fileProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
  }

  @Override
  public KVConnectMessageTransformer get() {
    return provideKVConnectMessageTransformer(module, fileProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory create(KvConnectModule.ProviderModule module,
      Provider<File> fileProvider) {
    return new KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory(module, fileProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideKVConnectMessageTransformer}.
   */
  public static KVConnectMessageTransformer provideKVConnectMessageTransformer(
      KvConnectModule.ProviderModule instance, File file) {
    // A null return from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of passing null on to whatever consumes the transformer.
    return Preconditions.checkNotNullFromProvides(instance.provideKVConnectMessageTransformer(file));
  }
}
