/*
 * Creates DocumentTypeInteractor objects from a DocumentTypeRepository provider. create stores the
 * provider, get resolves it, and newInstance wraps the repository in a new interactor without
 * caching it.
 */
package com.ibm.ega.document.interactor;

import com.ibm.ega.document.data.repository.types.DocumentTypeRepository;

import dagger.internal.Factory;

public final class DocumentTypeInteractor_Factory implements Factory<DocumentTypeInteractor> {
  private final javax.inject.Provider<DocumentTypeRepository> documentTypeRepositoryProvider;

  public DocumentTypeInteractor_Factory(
      javax.inject.Provider<DocumentTypeRepository> documentTypeRepositoryProvider) {
    this.documentTypeRepositoryProvider = documentTypeRepositoryProvider;
  }

  @Override
  public DocumentTypeInteractor get() {
    // The provider is queried on every call, never ahead of time.
    return newInstance(documentTypeRepositoryProvider.get());
  }

  public static DocumentTypeInteractor_Factory create(
      javax.inject.Provider<DocumentTypeRepository> documentTypeRepositoryProvider) {
    return new DocumentTypeInteractor_Factory(documentTypeRepositoryProvider);
  }

  public static DocumentTypeInteractor newInstance(DocumentTypeRepository documentTypeRepository) {
    // A null repository passes straight through.
    return new DocumentTypeInteractor(documentTypeRepository);
  }
}
