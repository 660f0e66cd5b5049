/*
 * Supplies VaccineCodeRepository objects to Dagger, pairing a String-keyed cache of
 * VaccineCodePlain values with the vaccine code network data source. Each get() call resolves both
 * stored providers and constructs a new repository through newInstance(). This factory holds no
 * repository instance of its own.
 */
package com.ibm.ega.immunization.data.repositories.vaccinecodes;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaccineCodeRepository_Factory implements Factory<VaccineCodeRepository> {
  private final Provider<Cache<? super String, VaccineCodePlain>> cacheProvider;

  private final Provider<VaccineCodeNetworkDataSource> vaccineCodeNetworkDataSourceProvider;

  public VaccineCodeRepository_Factory(
      Provider<Cache<? super String, VaccineCodePlain>> cacheProvider,
      Provider<VaccineCodeNetworkDataSource> vaccineCodeNetworkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.vaccineCodeNetworkDataSourceProvider = vaccineCodeNetworkDataSourceProvider;
  }

  @Override
  public VaccineCodeRepository get() {
    // If either provider is null, this line fails with a NullPointerException, because neither the
    // constructor nor create() checks its arguments.
    return newInstance(cacheProvider.get(), vaccineCodeNetworkDataSourceProvider.get());
  }

  public static VaccineCodeRepository_Factory create(
      Provider<Cache<? super String, VaccineCodePlain>> cacheProvider,
      Provider<VaccineCodeNetworkDataSource> vaccineCodeNetworkDataSourceProvider) {
    return new VaccineCodeRepository_Factory(cacheProvider, vaccineCodeNetworkDataSourceProvider);
  }

  public static VaccineCodeRepository newInstance(
      Cache<? super String, VaccineCodePlain> cache,
      VaccineCodeNetworkDataSource vaccineCodeNetworkDataSource) {
    return new VaccineCodeRepository(cache, vaccineCodeNetworkDataSource);
  }
}
