/*
 * Supplies a CareProviderRepository from the ProviderModule by combining a network data source, a
 * String-keyed cache of CareProvider values and a second network data source. get() fetches all
 * three from their Providers and forwards them, in that order, to the static
 * provideCareProviderRepository. That method calls the module and throws a NullPointerException if
 * the module returns null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository;
import com.ibm.ega.android.datatransfer.models.CareProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory implements Factory<CareProviderRepository> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CareProviderNetworkDataSource> networkDataSourceProvider;

  /**
   * The wildcard bound lets the module receive any cache whose key type is String or a supertype
   * of it, such as a cache keyed by Object.
   */
  private final Provider<Cache<? super String, CareProvider>> cacheProvider;

  /**
   * Has the same type as networkDataSourceProvider and is told apart only by position. Swapping
   * the two in the constructor or in create still compiles, but changes which one the module
   * receives as careProviderNetworkDataSource.
   */
  private final Provider<CareProviderNetworkDataSource> careProviderNetworkDataSourceProvider;

  public DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory(
      DataTransferModule.ProviderModule module,
      Provider<CareProviderNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, CareProvider>> cacheProvider,
      Provider<CareProviderNetworkDataSource> careProviderNetworkDataSourceProvider) {
    this.module = module;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.careProviderNetworkDataSourceProvider = careProviderNetworkDataSourceProvider;
  }

  @Override
  public CareProviderRepository get() {
    // networkDataSourceProvider.get() runs before careProviderNetworkDataSourceProvider.get(); if
    // both Providers hand back the same instance, the module receives it twice.
    return provideCareProviderRepository(module, networkDataSourceProvider.get(), cacheProvider.get(), careProviderNetworkDataSourceProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CareProviderNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, CareProvider>> cacheProvider,
      Provider<CareProviderNetworkDataSource> careProviderNetworkDataSourceProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory(module, networkDataSourceProvider, cacheProvider, careProviderNetworkDataSourceProvider);
  }

  public static CareProviderRepository provideCareProviderRepository(
      DataTransferModule.ProviderModule instance, CareProviderNetworkDataSource networkDataSource,
      Cache<? super String, CareProvider> cache,
      CareProviderNetworkDataSource careProviderNetworkDataSource) {
    // Passes networkDataSource first and careProviderNetworkDataSource third, the same order get()
    // uses for the fields.
    return Preconditions.checkNotNullFromProvides(instance.provideCareProviderRepository(networkDataSource, cache, careProviderNetworkDataSource));
  }
}
