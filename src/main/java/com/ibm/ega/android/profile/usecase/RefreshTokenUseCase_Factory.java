/*
 * Creates RefreshTokenUseCase objects from an authentication repository and a session interactor.
 * Both providers are stored at construction and only resolved inside get(), which passes them to
 * newInstance with the repository first. newInstance can also be called directly with ready-made
 * dependencies.
 */
package com.ibm.ega.android.profile.usecase;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshTokenUseCase_Factory implements Factory<RefreshTokenUseCase> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public RefreshTokenUseCase_Factory(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public RefreshTokenUseCase get() {
    // Each call resolves both providers again and constructs a separate use case, so the factory
    // holds no RefreshTokenUseCase state between calls.
    return newInstance(
        authenticationRepositoryProvider.get(), sessionInteractorProvider.get());
  }

  /**
   * Static equivalent of the constructor, with parameters in the same order.
   */
  public static RefreshTokenUseCase_Factory create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new RefreshTokenUseCase_Factory(
        authenticationRepositoryProvider, sessionInteractorProvider);
  }

  /** Proxies {@link RefreshTokenUseCase#RefreshTokenUseCase(AuthenticationRepository, SessionInteractor)}. */
  public static RefreshTokenUseCase newInstance(
      AuthenticationRepository authenticationRepository,
      SessionInteractor sessionInteractor) {
    return new RefreshTokenUseCase(
        authenticationRepository, sessionInteractor);
  }
}
