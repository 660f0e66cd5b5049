/*
 * Builds a DataTransferRepository from four collaborators: a network data source, a cache of
 * single DataTransferState values, a create data source and a cache of state lists, with both
 * caches keyed by String or a supertype. get resolves all four providers on each call and hands
 * them to newInstance, which calls the constructor, so a new repository results each time unless
 * the caller wraps this factory in a memoizing provider.
 */
package com.ibm.ega.android.datatransfer.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.DataTransferState;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class DataTransferRepository_Factory implements Factory<DataTransferRepository> {
  private final Provider<DataTransferNetworkDataSource> networkDataSourceProvider;

  private final Provider<Cache<? super String, DataTransferState>> stateCacheProvider;

  private final Provider<DataTransferCreateDataSource> createDataSourceProvider;

  /**
   * Holds whole lists of states under a String key, separate from the single-state cache.
   */
  private final Provider<Cache<? super String, List<DataTransferState>>> listCacheProvider;

  public DataTransferRepository_Factory(
      Provider<DataTransferNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, DataTransferState>> stateCacheProvider,
      Provider<DataTransferCreateDataSource> createDataSourceProvider,
      Provider<Cache<? super String, List<DataTransferState>>> listCacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.stateCacheProvider = stateCacheProvider;
    this.createDataSourceProvider = createDataSourceProvider;
    this.listCacheProvider = listCacheProvider;
  }

  @Override
  public DataTransferRepository get() {
    // The order must match the constructor: network source, state cache, create source, list
    // cache. The two caches differ in value type, so swapping them fails to compile rather than
    // misbehaving.
    return newInstance(networkDataSourceProvider.get(), stateCacheProvider.get(), createDataSourceProvider.get(), listCacheProvider.get());
  }

  public static DataTransferRepository_Factory create(
      Provider<DataTransferNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, DataTransferState>> stateCacheProvider,
      Provider<DataTransferCreateDataSource> createDataSourceProvider,
      Provider<Cache<? super String, List<DataTransferState>>> listCacheProvider) {
    return new DataTransferRepository_Factory(networkDataSourceProvider, stateCacheProvider, createDataSourceProvider, listCacheProvider);
  }

  public static DataTransferRepository newInstance(DataTransferNetworkDataSource networkDataSource,
      Cache<? super String, DataTransferState> stateCache,
      DataTransferCreateDataSource createDataSource,
      Cache<? super String, List<DataTransferState>> listCache) {
    return new DataTransferRepository(networkDataSource, stateCache, createDataSource, listCache);
  }
}
