/*
 * Dagger factory that builds a GdtProfileRepository from a GdtProfileNetworkDataSource and a Cache
 * holding GdtProfile values under String keys. Both providers are captured in the constructor and
 * resolved only in get(), network data source first and then cache, before newInstance constructs
 * the repository.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.gdt.models.item.GdtProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtProfileRepository_Factory implements Factory<GdtProfileRepository> {
  private final Provider<GdtProfileNetworkDataSource> networkDataSourceProvider;

  /**
   * The wildcard key type accepts a cache declared for any supertype of String, such as Object.
   */
  private final Provider<Cache<? super String, GdtProfile>> cacheProvider;

  public GdtProfileRepository_Factory(
      Provider<GdtProfileNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, GdtProfile>> cacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public GdtProfileRepository get() {
    // Each call builds a new repository. DaggerGdtComponent wraps this factory in DoubleCheck, so
    // a component holds only one.
    return newInstance(networkDataSourceProvider.get(), cacheProvider.get());
  }

  public static GdtProfileRepository_Factory create(
      Provider<GdtProfileNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, GdtProfile>> cacheProvider) {
    return new GdtProfileRepository_Factory(networkDataSourceProvider, cacheProvider);
  }

  public static GdtProfileRepository newInstance(
      GdtProfileNetworkDataSource networkDataSource,
      Cache<? super String, GdtProfile> cache) {
    return new GdtProfileRepository(networkDataSource, cache);
  }
}
