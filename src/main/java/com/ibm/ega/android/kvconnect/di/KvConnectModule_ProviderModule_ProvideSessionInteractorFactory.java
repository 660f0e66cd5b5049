/*
 * Supplies a SessionInteractor that the module takes from a CommunicationProvider. get() resolves
 * the CommunicationProvider on each call and passes it, with the stored module, to the static
 * provideSessionInteractor.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideSessionInteractorFactory implements Factory<SessionInteractor> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideSessionInteractorFactory(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public SessionInteractor get() {
    return provideSessionInteractor(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideSessionInteractorFactory create(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // create and the constructor are interchangeable; both just store the module and the provider
    // without resolving anything.
    return new KvConnectModule_ProviderModule_ProvideSessionInteractorFactory(module, communicationProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideSessionInteractor}.
   */
  public static SessionInteractor provideSessionInteractor(KvConnectModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides checks the module's result and throws a NullPointerException
    // instead of letting get() return null.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionInteractor(communicationProvider));
  }
}
