/*
 * Dagger factory that assembles a MedicalIdRepository from a network data source and a cache, each
 * taken from its own provider. get() resolves both providers on every call and passes them to
 * newInstance. No result is kept, so whether repositories share a source or cache rests on the
 * providers' scoping.
 */
package com.ibm.ega.medicalid.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"rawtypes"})
public final class MedicalIdRepository_Factory implements Factory<MedicalIdRepository> {
  private final Provider<MedicalIdNetworkDataSource> networkDataSourceProvider;

  private final Provider<MedicalIdCache> cacheProvider;

  public MedicalIdRepository_Factory(Provider<MedicalIdNetworkDataSource> networkDataSourceProvider,
      Provider<MedicalIdCache> cacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public MedicalIdRepository get() {
    return newInstance(networkDataSourceProvider.get(), cacheProvider.get());
  }

  public static MedicalIdRepository_Factory create(
      Provider<MedicalIdNetworkDataSource> networkDataSourceProvider,
      Provider<MedicalIdCache> cacheProvider) {
    return new MedicalIdRepository_Factory(networkDataSourceProvider, cacheProvider);
  }

  public static MedicalIdRepository newInstance(MedicalIdNetworkDataSource networkDataSource,
      MedicalIdCache cache) {
    return new MedicalIdRepository(networkDataSource, cache);
  }
}
