/*
 * Creates DocumentSourceInteractor objects around a single repository provider. get resolves the
 * repository and passes it to newInstance, which calls the constructor directly, so each call
 * yields a new interactor.
 */
package com.ibm.ega.document.interactor;

import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository;

import dagger.internal.Factory;

public final class DocumentSourceInteractor_Factory implements Factory<DocumentSourceInteractor> {
  private final javax.inject.Provider<DocumentSourceRepository> documentSourceRepositoryProvider;

  public DocumentSourceInteractor_Factory(
      javax.inject.Provider<DocumentSourceRepository> documentSourceRepositoryProvider) {
    this.documentSourceRepositoryProvider = documentSourceRepositoryProvider;
  }

  @Override
  public DocumentSourceInteractor get() {
    // The repository is resolved per call, so sharing depends only on how that provider is bound.
    return newInstance(documentSourceRepositoryProvider.get());
  }

  public static DocumentSourceInteractor_Factory create(
      javax.inject.Provider<DocumentSourceRepository> documentSourceRepositoryProvider) {
    return new DocumentSourceInteractor_Factory(documentSourceRepositoryProvider);
  }

  public static DocumentSourceInteractor newInstance(
      DocumentSourceRepository documentSourceRepository) {
    // A null repository is passed through unchecked.
    return new DocumentSourceInteractor(documentSourceRepository);
  }
}
