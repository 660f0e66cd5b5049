/*
 * Supplies DocumentSourceRepository objects. get resolves the cache provider, then the network
 * data source provider, and passes both to newInstance, which constructs the repository.
 */
package com.ibm.ega.document.data.repository.sources;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.DocumentSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentSourceRepository_Factory implements Factory<DocumentSourceRepository> {
  /**
   * Accepts any cache whose key type is String or a supertype of String, holding DocumentSource
   * values.
   */
  private final Provider<Cache<? super String, DocumentSource>> cacheProvider;

  private final Provider<DocumentSourceNetworkDataSource> networkDataSourceProvider;

  public DocumentSourceRepository_Factory(
      Provider<Cache<? super String, DocumentSource>> cacheProvider,
      Provider<DocumentSourceNetworkDataSource> networkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public DocumentSourceRepository get() {
    // Each call yields a new repository. Any sharing of the cache between repositories comes from
    // the provider.
    return newInstance(cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static DocumentSourceRepository_Factory create(
      Provider<Cache<? super String, DocumentSource>> cacheProvider,
      Provider<DocumentSourceNetworkDataSource> networkDataSourceProvider) {
    return new DocumentSourceRepository_Factory(cacheProvider, networkDataSourceProvider);
  }

  /**
   * The cache comes before the network data source here, the reverse of the document repository
   * factory. The constructor, create and newInstance all use this order and must change together.
   */
  public static DocumentSourceRepository newInstance(
      Cache<? super String, DocumentSource> cache,
      DocumentSourceNetworkDataSource networkDataSource) {
    return new DocumentSourceRepository(cache, networkDataSource);
  }
}
