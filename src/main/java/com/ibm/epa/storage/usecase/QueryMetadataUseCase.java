/*
 * Injectable use case that searches document metadata. It forwards a DocumentQuery to the store's
 * queryDocuments and returns the store's Single of Metadata results unchanged, adding no filtering
 * or mapping.
 */
package com.ibm.epa.storage.usecase;

import com.ibm.epa.client.model.document.Metadata;
import com.ibm.epa.client.model.document.search.DocumentQuery;
import com.ibm.epa.document.store.DocumentStore;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class QueryMetadataUseCase {

  private final DocumentStore repository;

  @Inject
  public QueryMetadataUseCase(final DocumentStore repository) {
    this.repository = repository;
  }

  public final Single<List<Metadata>> query(final DocumentQuery documentQuery) {
    return this.repository.queryDocuments(documentQuery);
  }
}
