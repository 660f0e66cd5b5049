/*
 * Supplies ImmunizationGroupRepository objects to Dagger by combining two provided dependencies: a
 * cache of ImmunizationGroup values keyed by String, and the group network data source. Both
 * providers are kept from construction and read on each get(). get() passes their results to
 * newInstance(), so every call creates a new repository.
 */
package com.ibm.ega.immunization.data.repositories.groupcode;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationGroupRepository_Factory implements Factory<ImmunizationGroupRepository> {
  /**
   * The key bound ? super String accepts caches whose key type is String or any supertype of it,
   * such as Object.
   */
  private final Provider<Cache<? super String, ImmunizationGroup>> cacheProvider;

  private final Provider<ImmunizationGroupNetworkDataSource> immunizationGroupNetworkDataSourceProvider;

  public ImmunizationGroupRepository_Factory(
      Provider<Cache<? super String, ImmunizationGroup>> cacheProvider,
      Provider<ImmunizationGroupNetworkDataSource> immunizationGroupNetworkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.immunizationGroupNetworkDataSourceProvider = immunizationGroupNetworkDataSourceProvider;
  }

  @Override
  public ImmunizationGroupRepository get() {
    // The cache goes first and the network source second, matching newInstance's parameter order.
    return newInstance(cacheProvider.get(), immunizationGroupNetworkDataSourceProvider.get());
  }

  public static ImmunizationGroupRepository_Factory create(
      Provider<Cache<? super String, ImmunizationGroup>> cacheProvider,
      Provider<ImmunizationGroupNetworkDataSource> immunizationGroupNetworkDataSourceProvider) {
    return new ImmunizationGroupRepository_Factory(cacheProvider, immunizationGroupNetworkDataSourceProvider);
  }

  public static ImmunizationGroupRepository newInstance(
      Cache<? super String, ImmunizationGroup> cache,
      ImmunizationGroupNetworkDataSource immunizationGroupNetworkDataSource) {
    return new ImmunizationGroupRepository(cache, immunizationGroupNetworkDataSource);
  }
}
