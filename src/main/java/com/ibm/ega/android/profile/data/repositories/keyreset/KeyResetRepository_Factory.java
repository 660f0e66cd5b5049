/*
 * Supplies KeyResetRepository objects for Dagger by resolving a KeyResetNetworkDataSource and
 * passing it to the repository constructor through newInstance.
 */
package com.ibm.ega.android.profile.data.repositories.keyreset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyResetRepository_Factory implements Factory<KeyResetRepository> {
  private final Provider<KeyResetNetworkDataSource> keyResetDataSource;

  public KeyResetRepository_Factory(Provider<KeyResetNetworkDataSource> keyResetDataSource) {
    this.keyResetDataSource = keyResetDataSource;
  }

  @Override
  public KeyResetRepository get() {
    // Nothing is cached here, so every call constructs a separate repository.
    return newInstance(keyResetDataSource.get());
  }

  public static KeyResetRepository_Factory create(
      Provider<KeyResetNetworkDataSource> keyResetDataSource) {
    return new KeyResetRepository_Factory(keyResetDataSource);
  }

  public static KeyResetRepository newInstance(KeyResetNetworkDataSource keyResetDataSource) {
    return new KeyResetRepository(keyResetDataSource);
  }
}
