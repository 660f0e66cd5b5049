/*
 * Supplies the TokenInterceptor for Dagger by calling OkHttpClientModule.provideTokenInterceptor
 * with a RefreshTokenUseCaseProvider and a SessionInteractor. The module object is bound once in
 * the constructor. Both collaborators are resolved from their providers on every get(), so the
 * scoping of those providers decides whether interceptors share them. The OkHttpClient factory in
 * this package consumes a TokenInterceptor of this type when it builds a client.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.communication.session.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory implements Factory<TokenInterceptor> {
  private final CommunicationModule.OkHttpClientModule module;

  private final Provider<RefreshTokenUseCaseProvider> refreshTokenUseCaseProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory(
      CommunicationModule.OkHttpClientModule module,
      Provider<RefreshTokenUseCaseProvider> refreshTokenUseCaseProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.refreshTokenUseCaseProvider = refreshTokenUseCaseProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public TokenInterceptor get() {
    // The refresh-token provider is resolved before the session interactor, matching the module
    // method's parameter order.
    return provideTokenInterceptor(module, refreshTokenUseCaseProvider.get(), sessionInteractorProvider.get());
  }

  public static CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory create(
      CommunicationModule.OkHttpClientModule module,
      Provider<RefreshTokenUseCaseProvider> refreshTokenUseCaseProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory(module, refreshTokenUseCaseProvider, sessionInteractorProvider);
  }

  /**
   * The static form lets callers supply the module and its collaborators directly. A null result
   * from the module method raises NullPointerException instead of being returned.
   */
  public static TokenInterceptor provideTokenInterceptor(
      CommunicationModule.OkHttpClientModule instance,
      RefreshTokenUseCaseProvider refreshTokenUseCaseProvider,
      SessionInteractor sessionInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenInterceptor(refreshTokenUseCaseProvider, sessionInteractor));
  }
}
