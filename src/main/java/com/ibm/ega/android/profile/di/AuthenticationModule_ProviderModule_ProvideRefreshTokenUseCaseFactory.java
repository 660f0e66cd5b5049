/*
 * Supplies an EgaRefreshTokenUseCase by calling provideRefreshTokenUseCase on
 * AuthenticationModule.ProviderModule with an AuthenticationRepository and a SessionInteractor.
 * get() resolves the repository first and the interactor second, then routes both with the stored
 * module through the static helper. The helper rejects a null result. The declared return type is
 * EgaRefreshTokenUseCase, so which implementation comes back is decided by the module method.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory implements Factory<EgaRefreshTokenUseCase> {
  /**
   * The module is a direct reference shared by all get() calls, unlike the two dependencies, which
   * are looked up through providers each time.
   */
  private final AuthenticationModule.ProviderModule module;

  private final Provider<AuthenticationRepository> repositoryProvider;

  private final Provider<SessionInteractor> interactorProvider;

  public AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory(
      AuthenticationModule.ProviderModule module,
      Provider<AuthenticationRepository> repositoryProvider,
      Provider<SessionInteractor> interactorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EgaRefreshTokenUseCase get() {
    // The repository provider is queried before the interactor provider, and the module is asked
    // for a new result on each call.
    return provideRefreshTokenUseCase(module, repositoryProvider.get(), interactorProvider.get());
  }

  public static AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory create(
      AuthenticationModule.ProviderModule module,
      Provider<AuthenticationRepository> repositoryProvider,
      Provider<SessionInteractor> interactorProvider) {
    return new AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory(module, repositoryProvider, interactorProvider);
  }

  public static EgaRefreshTokenUseCase provideRefreshTokenUseCase(
      AuthenticationModule.ProviderModule instance, AuthenticationRepository repository,
      SessionInteractor interactor) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // rather than passing null on to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenUseCase(repository, interactor));
  }
}
