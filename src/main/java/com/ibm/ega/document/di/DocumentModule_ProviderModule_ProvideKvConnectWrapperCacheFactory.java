/*
 * Supplies the Cache of KvConnectWrapperResource values keyed by String supertypes, taken from
 * ProviderModule.provideKvConnectWrapperCache. It needs no other dependency, so the factory holds
 * only the module.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory implements Factory<Cache<? super String, KvConnectWrapperResource>> {
  private final ProviderModule module;

  public DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, KvConnectWrapperResource> get() {
    // Calls the module on every request; whether all users share one cache depends on how the
    // component scopes this binding.
    return provideKvConnectWrapperCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory create(
      ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory(module);
  }

  public static Cache<? super String, KvConnectWrapperResource> provideKvConnectWrapperCache(
      ProviderModule instance) {
    // A null cache is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKvConnectWrapperCache());
  }
}
