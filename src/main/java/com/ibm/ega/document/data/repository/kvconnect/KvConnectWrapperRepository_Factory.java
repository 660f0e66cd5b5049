/*
 * Supplies KvConnectWrapperRepository objects built from a network data source and a cache of
 * wrapper resources keyed by strings. get fetches both from their providers, and newInstance
 * constructs the repository.
 */
package com.ibm.ega.document.data.repository.kvconnect;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectWrapperRepository_Factory implements Factory<KvConnectWrapperRepository> {
  private final Provider<KvConnectWrapperNetworkDataSource> networkDataSourceProvider;

  /**
   * Because of the lower-bounded wildcard, any cache whose key type is String or a supertype of it
   * is accepted for wrapper resources.
   */
  private final Provider<Cache<? super String, KvConnectWrapperResource>> cacheProvider;

  public KvConnectWrapperRepository_Factory(
      Provider<KvConnectWrapperNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, KvConnectWrapperResource>> cacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public KvConnectWrapperRepository get() {
    // The data source is resolved before the cache, and a new repository is returned on each call.
    return newInstance(networkDataSourceProvider.get(), cacheProvider.get());
  }

  public static KvConnectWrapperRepository_Factory create(
      Provider<KvConnectWrapperNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, KvConnectWrapperResource>> cacheProvider) {
    return new KvConnectWrapperRepository_Factory(networkDataSourceProvider, cacheProvider);
  }

  public static KvConnectWrapperRepository newInstance(
      KvConnectWrapperNetworkDataSource networkDataSource,
      Cache<? super String, KvConnectWrapperResource> cache) {
    return new KvConnectWrapperRepository(networkDataSource, cache);
  }
}
