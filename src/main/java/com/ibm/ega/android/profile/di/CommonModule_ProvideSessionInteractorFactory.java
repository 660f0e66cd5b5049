/*
 * Dagger factory that builds the SessionInteractor through CommonModule, taking the
 * CommunicationProvider from its provider at the moment of each get call.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideSessionInteractorFactory implements Factory<SessionInteractor> {
  private final CommonModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public CommonModule_ProvideSessionInteractorFactory(CommonModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  public static CommonModule_ProvideSessionInteractorFactory create(CommonModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new CommonModule_ProvideSessionInteractorFactory(module, communicationProvider);
  }

  public static SessionInteractor provideSessionInteractor(CommonModule module,
      CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null interactor.
    return Preconditions.checkNotNullFromProvides(module.provideSessionInteractor(communicationProvider));
  }

  @Override
  public SessionInteractor get() {
    // Nothing is cached here, so every call asks the module again; DaggerProfileComponent wraps
    // this factory in DoubleCheck so its graph sees one instance.
    return provideSessionInteractor(module, communicationProvider.get());
  }
}
