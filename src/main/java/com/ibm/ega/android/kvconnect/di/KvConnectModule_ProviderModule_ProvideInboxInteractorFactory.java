/*
 * Supplies an EgaInboxInteractor on demand: get() pulls an InboxProvider from the injected
 * provider and hands it, together with the stored module, to the static provideInboxInteractor,
 * which calls the module. Nothing is cached here, so every get() call goes through the module
 * again.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.InboxProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideInboxInteractorFactory implements Factory<EgaInboxInteractor> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<InboxProvider> inboxProvider;

  public KvConnectModule_ProviderModule_ProvideInboxInteractorFactory(KvConnectModule.ProviderModule module,
      Provider<InboxProvider> inboxProvider) {
    this.module = module;
    this.inboxProvider = inboxProvider;
  }

  @Override
  public EgaInboxInteractor get() {
    return provideInboxInteractor(module, inboxProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideInboxInteractorFactory create(KvConnectModule.ProviderModule module,
      Provider<InboxProvider> inboxProvider) {
    return new KvConnectModule_ProviderModule_ProvideInboxInteractorFactory(module, inboxProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideInboxInteractor}.
   */
  public static EgaInboxInteractor provideInboxInteractor(KvConnectModule.ProviderModule instance,
      InboxProvider inboxProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideInboxInteractor(inboxProvider));
  }
}
