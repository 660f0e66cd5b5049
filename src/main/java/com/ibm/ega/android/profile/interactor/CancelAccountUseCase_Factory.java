/*
 * Constructs a CancelAccountUseCase directly through its constructor from a CancellationRepository
 * and a SessionInteractor. get fetches both dependencies and calls newInstance, which returns a
 * fresh use case every time. Code that already holds both objects can call newInstance itself.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelAccountUseCase_Factory implements Factory<CancelAccountUseCase> {
  private final Provider<CancellationRepository> cancellationRepositoryProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public CancelAccountUseCase_Factory(
      Provider<CancellationRepository> cancellationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.cancellationRepositoryProvider = cancellationRepositoryProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public CancelAccountUseCase get() {
    return newInstance(cancellationRepositoryProvider.get(), sessionInteractorProvider.get());
  }

  public static CancelAccountUseCase_Factory create(
      Provider<CancellationRepository> cancellationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new CancelAccountUseCase_Factory(cancellationRepositoryProvider, sessionInteractorProvider);
  }

  public static CancelAccountUseCase newInstance(
      CancellationRepository cancellationRepository, SessionInteractor sessionInteractor) {
    // The argument order matches the constructor: repository first, then session interactor. The
    // two types differ, so swapping them fails to compile.
    return new CancelAccountUseCase(cancellationRepository, sessionInteractor);
  }
}
