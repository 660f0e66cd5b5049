/*
 * Supplies an EgaKvConnectWrapperInteractor built by the module from a DocumentProvider. This is
 * the interactor type that the repository factory in this package takes alongside the network data
 * source. get() resolves the document provider and hands it to the static
 * provideKvConnectWrapperInteractor, which calls the module and rejects null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory implements Factory<EgaKvConnectWrapperInteractor> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<DocumentProvider> documentProvider;

  public KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(
      KvConnectModule.ProviderModule module, Provider<DocumentProvider> documentProvider) {
    this.module = module;
    this.documentProvider = documentProvider;
  }

  @Override
  public EgaKvConnectWrapperInteractor get() {
    return provideKvConnectWrapperInteractor(module, documentProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory create(KvConnectModule.ProviderModule module,
      Provider<DocumentProvider> documentProvider) {
    return new KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(module, documentProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideKvConnectWrapperInteractor}.
   */
  public static EgaKvConnectWrapperInteractor provideKvConnectWrapperInteractor(
      KvConnectModule.ProviderModule instance, DocumentProvider documentProvider) {
    // No caching happens here, so repeated calls reuse an interactor only if the module itself
    // does. A null result makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKvConnectWrapperInteractor(documentProvider));
  }
}
