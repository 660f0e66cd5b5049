/*
 * Supplies KeyResetInteractor objects, each built around a KeyResetRepository obtained from the
 * stored provider when get runs. Every get returns a new interactor. newInstance lets code that
 * already has a repository build one without a provider.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyResetInteractor_Factory implements Factory<KeyResetInteractor> {
  private final Provider<KeyResetRepository> keyResetRepositoryProvider;

  public KeyResetInteractor_Factory(Provider<KeyResetRepository> keyResetRepositoryProvider) {
    // Only the provider is kept; the repository is not requested here.
    this.keyResetRepositoryProvider = keyResetRepositoryProvider;
  }

  @Override
  public KeyResetInteractor get() {
    return newInstance(keyResetRepositoryProvider.get());
  }

  public static KeyResetInteractor_Factory create(
      Provider<KeyResetRepository> keyResetRepositoryProvider) {
    return new KeyResetInteractor_Factory(keyResetRepositoryProvider);
  }

  public static KeyResetInteractor newInstance(KeyResetRepository keyResetRepository) {
    return new KeyResetInteractor(keyResetRepository);
  }
}
