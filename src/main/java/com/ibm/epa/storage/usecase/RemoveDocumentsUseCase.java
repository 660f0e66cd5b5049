package com.ibm.epa.storage.usecase;

import com.ibm.epa.feature.storage.store.DocumentRepository;

import io.reactivex.Completable;

import java.util.List;

import javax.inject.Inject;

/**
 * Delegates to the repository; success or error arrives through the returned Completable.
 */
public final class RemoveDocumentsUseCase {

  private final DocumentRepository repository;

  @Inject
  public RemoveDocumentsUseCase(final DocumentRepository repository) {
    this.repository = repository;
  }

  public final Completable remove(final List<String> documentKeys) {
    return this.repository.remove(documentKeys);
  }
}
