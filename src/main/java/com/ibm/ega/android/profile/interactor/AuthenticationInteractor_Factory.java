/*
 * Creates AuthenticationInteractor objects by calling its constructor with a SessionInteractor, an
 * AuthenticationRepository and an EncryptionKeysRepository. No module is involved and no null
 * check is applied, since a constructor cannot return null. get resolves the three providers in
 * that order each time. Every call therefore constructs a new AuthenticationInteractor, though its
 * dependencies may be shared if their providers return the same objects.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationInteractor_Factory implements Factory<AuthenticationInteractor> {
  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider;

  public AuthenticationInteractor_Factory(Provider<SessionInteractor> sessionInteractorProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.encryptionKeysRepositoryProvider = encryptionKeysRepositoryProvider;
  }

  @Override
  public AuthenticationInteractor get() {
    // A new interactor is built on every call, so any single-instance behavior must come from
    // whatever wraps this factory, not from the factory itself.
    return newInstance(sessionInteractorProvider.get(), authenticationRepositoryProvider.get(), encryptionKeysRepositoryProvider.get());
  }

  public static AuthenticationInteractor_Factory create(
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {
    return new AuthenticationInteractor_Factory(sessionInteractorProvider, authenticationRepositoryProvider, encryptionKeysRepositoryProvider);
  }

  public static AuthenticationInteractor newInstance(SessionInteractor sessionInteractor,
      AuthenticationRepository authenticationRepository,
      EncryptionKeysRepository encryptionKeysRepository) {
    return new AuthenticationInteractor(sessionInteractor, authenticationRepository, encryptionKeysRepository);
  }
}
