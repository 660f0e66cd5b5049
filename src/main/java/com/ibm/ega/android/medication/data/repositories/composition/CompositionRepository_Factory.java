/*
 * Wires a CompositionRepository from three parts: a String-keyed cache of Composition values, a
 * CompositionNetworkDataSource and a CompositionModelTransformer. create() stores the three
 * providers in a new factory. get() resolves them in constructor order and hands them to
 * newInstance(), which is where the repository is constructed. Each get() call therefore produces
 * a separate repository.
 */
package com.ibm.ega.android.medication.data.repositories.composition;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.Composition;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionRepository_Factory implements Factory<CompositionRepository> {
  private final Provider<Cache<? super String, Composition>> cacheProvider;

  private final Provider<CompositionNetworkDataSource> networkDataSourceProvider;

  /**
   * If this provider is a CompositionModelTransformer_Factory, each repository receives its own
   * transformer, because that factory's get() always constructs a new one.
   */
  private final Provider<CompositionModelTransformer> transformerProvider;

  public CompositionRepository_Factory(
      Provider<Cache<? super String, Composition>> cacheProvider,
      Provider<CompositionNetworkDataSource> networkDataSourceProvider,
      Provider<CompositionModelTransformer> transformerProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public CompositionRepository get() {
    return newInstance(
        cacheProvider.get(), networkDataSourceProvider.get(), transformerProvider.get());
  }

  public static CompositionRepository_Factory create(
      Provider<Cache<? super String, Composition>> cacheProvider,
      Provider<CompositionNetworkDataSource> networkDataSourceProvider,
      Provider<CompositionModelTransformer> transformerProvider) {
    return new CompositionRepository_Factory(
        cacheProvider, networkDataSourceProvider, transformerProvider);
  }

  public static CompositionRepository newInstance(
      Cache<? super String, Composition> cache,
      CompositionNetworkDataSource networkDataSource,
      CompositionModelTransformer transformer) {
    return new CompositionRepository(cache, networkDataSource, transformer);
  }
}
