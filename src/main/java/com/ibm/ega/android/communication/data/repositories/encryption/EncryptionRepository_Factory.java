/*
 * Builds EncryptionRepository objects for Dagger. The factory keeps a provider of
 * EncryptionNetworkDataSource, and every get() asks it for a source and wraps that source in a new
 * repository via newInstance().
 */
package com.ibm.ega.android.communication.data.repositories.encryption;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptionRepository_Factory implements Factory<EncryptionRepository> {
  private final Provider<EncryptionNetworkDataSource> encryptionSourceProvider;

  public EncryptionRepository_Factory(
      Provider<EncryptionNetworkDataSource> encryptionSourceProvider) {
    this.encryptionSourceProvider = encryptionSourceProvider;
  }

  @Override
  public EncryptionRepository get() {
    return newInstance(encryptionSourceProvider.get());
  }

  public static EncryptionRepository_Factory create(
      Provider<EncryptionNetworkDataSource> encryptionSourceProvider) {
    return new EncryptionRepository_Factory(encryptionSourceProvider);
  }

  /**
   * get() calls this static entry point. It can also be called directly when a data source is
   * already at hand, which bypasses the provider.
   */
  public static EncryptionRepository newInstance(
      EncryptionNetworkDataSource encryptionSource) {
    return new EncryptionRepository(encryptionSource);
  }
}
