/*
 * Injectable use case that stores a list of documents through the document store's upload,
 * returning the resulting Completable without extra handling.
 */
package com.ibm.epa.storage.usecase;

import com.ibm.epa.client.model.document.Document;
import com.ibm.epa.document.store.DocumentStore;

import io.reactivex.Completable;

import java.util.List;

import javax.inject.Inject;

public final class SaveDocumentsUseCase {

  private final DocumentStore repository;

  @Inject
  public SaveDocumentsUseCase(final DocumentStore repository) {
    this.repository = repository;
  }

  public final Completable save(final List<Document> documents) {
    return this.repository.upload(documents);
  }
}
