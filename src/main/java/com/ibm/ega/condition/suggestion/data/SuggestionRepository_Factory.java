/*
 * Builds a SuggestionRepository from a network data source and a SuggestionCache, reading both
 * from providers at each get. Nothing is cached here, so every get returns a new repository. A
 * shared data source or cache can only come from the providers that the component supplies.
 */
package com.ibm.ega.condition.suggestion.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionRepository_Factory implements Factory<SuggestionRepository> {
  private final Provider<SuggestionNetworkDataSource> networkDataSource;

  private final Provider<SuggestionCache> cache;

  public SuggestionRepository_Factory(
      Provider<SuggestionNetworkDataSource> networkDataSourceProvider,
      Provider<SuggestionCache> cacheProvider) {
    this.networkDataSource = networkDataSourceProvider;
    this.cache = cacheProvider;
  }

  @Override
  public SuggestionRepository get() {
    // In DaggerSuggestionComponent both providers are DoubleCheck-wrapped, so separate
    // repositories still share one data source and one cache.
    return new SuggestionRepository(networkDataSource.get(), cache.get());
  }

  public static SuggestionRepository_Factory create(
      Provider<SuggestionNetworkDataSource> networkDataSourceProvider,
      Provider<SuggestionCache> cacheProvider) {
    return new SuggestionRepository_Factory(networkDataSourceProvider, cacheProvider);
  }

  public static SuggestionRepository newInstance(
      SuggestionNetworkDataSource networkDataSource, SuggestionCache cache) {
    return new SuggestionRepository(networkDataSource, cache);
  }
}
