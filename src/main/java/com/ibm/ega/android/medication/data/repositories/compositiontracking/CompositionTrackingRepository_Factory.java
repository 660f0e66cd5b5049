/*
 * Assembles a CompositionTrackingRepository from a cache keyed by String and holding
 * CompositionTracking values, a CompositionTrackingNetworkDataSource and a
 * CompositionTrackingModelTransformer. The providers are captured once by the constructor or by
 * create(). They are consulted only inside get(), in the same order as the repository
 * constructor's parameters, and the results are passed through newInstance(). Nothing is cached
 * here, so every get() yields a new repository.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionTrackingRepository_Factory implements Factory<CompositionTrackingRepository> {
  private final Provider<Cache<? super String, CompositionTracking>> cacheProvider;

  private final Provider<CompositionTrackingNetworkDataSource> networkDataSourceProvider;

  /**
   * When this is backed by CompositionTrackingModelTransformer_Factory, every repository gets a
   * freshly constructed transformer rather than a shared one.
   */
  private final Provider<CompositionTrackingModelTransformer> transformerProvider;

  public CompositionTrackingRepository_Factory(
      Provider<Cache<? super String, CompositionTracking>> cacheProvider,
      Provider<CompositionTrackingNetworkDataSource> networkDataSourceProvider,
      Provider<CompositionTrackingModelTransformer> transformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public CompositionTrackingRepository get() {
    // Calling get() twice resolves all three providers twice; whether the cache or data source are
    // shared depends solely on what those providers return.
    return newInstance(
        cacheProvider.get(), networkDataSourceProvider.get(), transformerProvider.get());
  }

  public static CompositionTrackingRepository_Factory create(
      Provider<Cache<? super String, CompositionTracking>> cacheProvider,
      Provider<CompositionTrackingNetworkDataSource> networkDataSourceProvider,
      Provider<CompositionTrackingModelTransformer> transformerProvider) {
    return new CompositionTrackingRepository_Factory(
        cacheProvider, networkDataSourceProvider, transformerProvider);
  }

  public static CompositionTrackingRepository newInstance(
      Cache<? super String, CompositionTracking> cache,
      CompositionTrackingNetworkDataSource networkDataSource,
      CompositionTrackingModelTransformer transformer) {
    return new CompositionTrackingRepository(cache, networkDataSource, transformer);
  }
}
