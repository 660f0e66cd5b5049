/*
 * Builds an AbdaMedicationRepository for Dagger by combining a cache of AbdaMedication values with
 * an AbdaMedicationNetworkDataSource. Both providers are stored when the factory is constructed
 * and resolved only inside get(). get() forwards them to newInstance(), so every call constructs a
 * new repository.
 */
package com.ibm.ega.android.medication.data.repositories.abda;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.abda.AbdaMedication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbdaMedicationRepository_Factory implements Factory<AbdaMedicationRepository> {
  /**
   * The wildcard `? super String` accepts any cache whose key type is String or a supertype of
   * String, provided it stores AbdaMedication values.
   */
  private final Provider<Cache<? super String, AbdaMedication>> cacheProvider;

  private final Provider<AbdaMedicationNetworkDataSource> networkDataSourceProvider;

  public AbdaMedicationRepository_Factory(
      Provider<Cache<? super String, AbdaMedication>> cacheProvider,
      Provider<AbdaMedicationNetworkDataSource> networkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public AbdaMedicationRepository get() {
    return newInstance(cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static AbdaMedicationRepository_Factory create(
      Provider<Cache<? super String, AbdaMedication>> cacheProvider,
      Provider<AbdaMedicationNetworkDataSource> networkDataSourceProvider) {
    return new AbdaMedicationRepository_Factory(cacheProvider, networkDataSourceProvider);
  }

  public static AbdaMedicationRepository newInstance(
      Cache<? super String, AbdaMedication> cache,
      AbdaMedicationNetworkDataSource networkDataSource) {
    return new AbdaMedicationRepository(cache, networkDataSource);
  }
}
