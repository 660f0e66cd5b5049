/*
 * Supplies DocumentTypeRepository objects. get pulls a string-keyed DocumentType cache and a
 * network data source from their providers, and newInstance builds the repository from them.
 */
package com.ibm.ega.document.data.repository.types;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.DocumentType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentTypeRepository_Factory implements Factory<DocumentTypeRepository> {
  /**
   * The "? super String" bound allows a cache keyed by String or by any supertype of it.
   */
  private final Provider<Cache<? super String, DocumentType>> cacheProvider;

  private final Provider<DocumentTypeNetworkDataSource> networkDataSourceProvider;

  public DocumentTypeRepository_Factory(
      Provider<Cache<? super String, DocumentType>> cacheProvider,
      Provider<DocumentTypeNetworkDataSource> networkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public DocumentTypeRepository get() {
    // The cache is requested first and the data source second, and a new repository is constructed
    // each time.
    return newInstance(cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static DocumentTypeRepository_Factory create(
      Provider<Cache<? super String, DocumentType>> cacheProvider,
      Provider<DocumentTypeNetworkDataSource> networkDataSourceProvider) {
    return new DocumentTypeRepository_Factory(cacheProvider, networkDataSourceProvider);
  }

  /**
   * Parameters run cache first, then data source, matching the constructor. Swapping them here
   * without changing create and the constructor would not compile, because the two types differ.
   */
  public static DocumentTypeRepository newInstance(
      Cache<? super String, DocumentType> cache,
      DocumentTypeNetworkDataSource networkDataSource) {
    return new DocumentTypeRepository(cache, networkDataSource);
  }
}
