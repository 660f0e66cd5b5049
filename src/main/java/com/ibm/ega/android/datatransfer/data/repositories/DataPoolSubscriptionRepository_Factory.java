/*
 * Builds a DataPoolSubscriptionRepository from a network data source and a cache keyed by
 * DataPool, each drawn from its provider. get resolves both providers on each call and forwards
 * them to newInstance, which calls the constructor directly, so every get yields a new repository
 * unless the caller memoizes this factory.
 */
package com.ibm.ega.android.datatransfer.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.DataPool;
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPoolSubscriptionRepository_Factory implements Factory<DataPoolSubscriptionRepository> {
  private final Provider<DataPoolSubscriptionNetworkDataSource> sourceProvider;

  /**
   * The lower-bounded key type accepts a cache keyed by DataPool or by any supertype of it.
   */
  private final Provider<Cache<? super DataPool, DataPoolSubscription>> cacheProvider;

  public DataPoolSubscriptionRepository_Factory(
      Provider<DataPoolSubscriptionNetworkDataSource> sourceProvider,
      Provider<Cache<? super DataPool, DataPoolSubscription>> cacheProvider) {
    this.sourceProvider = sourceProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public DataPoolSubscriptionRepository get() {
    return newInstance(sourceProvider.get(), cacheProvider.get());
  }

  public static DataPoolSubscriptionRepository_Factory create(
      Provider<DataPoolSubscriptionNetworkDataSource> sourceProvider,
      Provider<Cache<? super DataPool, DataPoolSubscription>> cacheProvider) {
    return new DataPoolSubscriptionRepository_Factory(sourceProvider, cacheProvider);
  }

  public static DataPoolSubscriptionRepository newInstance(
      DataPoolSubscriptionNetworkDataSource source,
      Cache<? super DataPool, DataPoolSubscription> cache) {
    return new DataPoolSubscriptionRepository(source, cache);
  }
}
