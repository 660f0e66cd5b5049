/*
 * Creates a CompositionWrapperRepository from three injected pieces: a cache mapping String keys
 * to CompositionWrapper values, a CompositionWrapperNetworkDataSource and a
 * CompositionWrapperModelTransformer. The factory only holds the providers. get() pulls one value
 * from each, left to right, and passes them to newInstance(), which calls the repository
 * constructor directly. No instance is remembered, so repeated get() calls give distinct
 * repositories.
 */
package com.ibm.ega.android.medication.data.repositories.compositionwrapper;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionWrapperRepository_Factory implements Factory<CompositionWrapperRepository> {
  private final Provider<Cache<? super String, CompositionWrapper>> cacheProvider;

  private final Provider<CompositionWrapperNetworkDataSource> networkDataSourceProvider;

  /**
   * Because CompositionWrapperModelTransformer_Factory builds a new transformer per get(), wiring
   * it here gives each repository its own transformer.
   */
  private final Provider<CompositionWrapperModelTransformer> transformerProvider;

  public CompositionWrapperRepository_Factory(
      Provider<Cache<? super String, CompositionWrapper>> cacheProvider,
      Provider<CompositionWrapperNetworkDataSource> networkDataSourceProvider,
      Provider<CompositionWrapperModelTransformer> transformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public CompositionWrapperRepository get() {
    // Argument order matches the constructor: cache, network data source, transformer.
    return newInstance(
        cacheProvider.get(), networkDataSourceProvider.get(), transformerProvider.get());
  }

  public static CompositionWrapperRepository_Factory create(
      Provider<Cache<? super String, CompositionWrapper>> cacheProvider,
      Provider<CompositionWrapperNetworkDataSource> networkDataSourceProvider,
      Provider<CompositionWrapperModelTransformer> transformerProvider) {
    return new CompositionWrapperRepository_Factory(
        cacheProvider, networkDataSourceProvider, transformerProvider);
  }

  public static CompositionWrapperRepository newInstance(
      Cache<? super String, CompositionWrapper> cache,
      CompositionWrapperNetworkDataSource networkDataSource,
      CompositionWrapperModelTransformer transformer) {
    return new CompositionWrapperRepository(cache, networkDataSource, transformer);
  }
}
