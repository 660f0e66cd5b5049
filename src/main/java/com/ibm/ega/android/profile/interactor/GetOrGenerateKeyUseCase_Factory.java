/*
 * Supplies GetOrGenerateKeyUseCase objects, each constructed around an EncryptionKeysRepository
 * that is resolved from the stored provider when get is called. The repository is not fetched when
 * the factory is created, so a failure in providing it appears only on the first get.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOrGenerateKeyUseCase_Factory implements Factory<GetOrGenerateKeyUseCase> {
  private final Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider;

  public GetOrGenerateKeyUseCase_Factory(
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {
    this.encryptionKeysRepositoryProvider = encryptionKeysRepositoryProvider;
  }

  @Override
  public GetOrGenerateKeyUseCase get() {
    // Each call builds a new use case.
    return newInstance(encryptionKeysRepositoryProvider.get());
  }

  public static GetOrGenerateKeyUseCase_Factory create(
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {
    return new GetOrGenerateKeyUseCase_Factory(encryptionKeysRepositoryProvider);
  }

  public static GetOrGenerateKeyUseCase newInstance(
      EncryptionKeysRepository encryptionKeysRepository) {
    return new GetOrGenerateKeyUseCase(encryptionKeysRepository);
  }
}
