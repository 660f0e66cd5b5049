/*
 * Assembles a FeatureToggleRepository for Dagger from three dependencies: a network data source, a
 * cache of ToggleConfig values keyed by String or a supertype of it, and a CacheClearableDelegate.
 * Each get() call resolves all three providers and passes the results, in that order, to the
 * repository constructor through newInstance().
 */
package com.ibm.ega.android.communication.data.repositories.toggle;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.delegates.CacheClearableDelegate;
import com.ibm.ega.android.communication.models.items.ToggleConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureToggleRepository_Factory implements Factory<FeatureToggleRepository> {
  private final Provider<FeatureToggleNetworkDataSource> networkDataSourceProvider;

  /**
   * The ? super String key bound lets a cache keyed by String, or by any supertype such as Object,
   * be injected.
   */
  private final Provider<Cache<? super String, ToggleConfig>> cacheProvider;

  private final Provider<CacheClearableDelegate> delegateProvider;

  public FeatureToggleRepository_Factory(
      Provider<FeatureToggleNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider,
      Provider<CacheClearableDelegate> delegateProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public FeatureToggleRepository get() {
    // The providers are resolved left to right. If one of them throws, the later ones are not
    // called and no repository is built.
    return newInstance(networkDataSourceProvider.get(), cacheProvider.get(), delegateProvider.get());
  }

  public static FeatureToggleRepository_Factory create(
      Provider<FeatureToggleNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, ToggleConfig>> cacheProvider,
      Provider<CacheClearableDelegate> delegateProvider) {
    return new FeatureToggleRepository_Factory(networkDataSourceProvider, cacheProvider, delegateProvider);
  }

  public static FeatureToggleRepository newInstance(
      FeatureToggleNetworkDataSource networkDataSource,
      Cache<? super String, ToggleConfig> cache, CacheClearableDelegate delegate) {
    return new FeatureToggleRepository(networkDataSource, cache, delegate);
  }
}
