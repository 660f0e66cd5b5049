/*
 * Supplies ImmunizationRepository objects to Dagger from two providers: one for the immunization
 * network data source and one for a String-keyed cache of Immunization values. get() resolves both
 * on every call and passes them to newInstance(), so each call constructs a new repository.
 */
package com.ibm.ega.immunization.data.repositories.immunization;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.immunization.Immunization;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationRepository_Factory implements Factory<ImmunizationRepository> {
  private final Provider<ImmunizationNetworkDataSource> immunizationNetworkDataSourceProvider;

  private final Provider<Cache<? super String, Immunization>> cacheProvider;

  public ImmunizationRepository_Factory(
      Provider<ImmunizationNetworkDataSource> immunizationNetworkDataSourceProvider,
      Provider<Cache<? super String, Immunization>> cacheProvider) {
    this.immunizationNetworkDataSourceProvider = immunizationNetworkDataSourceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ImmunizationRepository get() {
    // Unlike the group, reason code and vaccine code repository factories, this one passes the
    // network source before the cache, following this repository's constructor order.
    return newInstance(immunizationNetworkDataSourceProvider.get(), cacheProvider.get());
  }

  public static ImmunizationRepository_Factory create(
      Provider<ImmunizationNetworkDataSource> immunizationNetworkDataSourceProvider,
      Provider<Cache<? super String, Immunization>> cacheProvider) {
    return new ImmunizationRepository_Factory(immunizationNetworkDataSourceProvider, cacheProvider);
  }

  public static ImmunizationRepository newInstance(
      ImmunizationNetworkDataSource immunizationNetworkDataSource,
      Cache<? super String, Immunization> cache) {
    return new ImmunizationRepository(immunizationNetworkDataSource, cache);
  }
}
