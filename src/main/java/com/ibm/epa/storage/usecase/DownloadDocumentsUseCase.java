/*
 * Injectable use case that fetches documents for a list of keys by delegating to the document
 * store, returning a Single of a string-keyed map of byte arrays.
 */
package com.ibm.epa.storage.usecase;

import com.ibm.epa.document.store.DocumentStore;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class DownloadDocumentsUseCase {

  private final DocumentStore repository;

  @Inject
  public DownloadDocumentsUseCase(final DocumentStore repository) {
    this.repository = repository;
  }

  public final Single<Map<String, byte[]>> download(final List<String> documentKeys) {
    return this.repository.download(documentKeys);
  }
}
