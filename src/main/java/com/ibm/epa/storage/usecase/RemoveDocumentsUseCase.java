/*
 * Injectable use case that deletes documents by key through the document store, returning the
 * store's Completable so callers learn of success or failure.
 */
package com.ibm.epa.storage.usecase;

import com.ibm.epa.document.store.DocumentStore;

import io.reactivex.Completable;

import java.util.List;

import javax.inject.Inject;

public final class RemoveDocumentsUseCase {

  private final DocumentStore repository;

  @Inject
  public RemoveDocumentsUseCase(final DocumentStore repository) {
    this.repository = repository;
  }

  public final Completable remove(final List<String> documentKeys) {
    return this.repository.remove(documentKeys);
  }
}
