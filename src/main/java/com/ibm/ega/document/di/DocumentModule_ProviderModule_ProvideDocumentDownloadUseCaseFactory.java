/*
 * Wraps the module's download use case method as a Factory: each get pulls a document interactor
 * from its provider and passes it to the module, which builds the EgaDocumentDownloadUseCase.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.EgaDocumentInteractor;
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory implements Factory<EgaDocumentDownloadUseCase> {
  private final DocumentModule.ProviderModule module;

  /**
   * Supplies the interactor the use case is built on; the provider itself decides whether that
   * interactor is shared.
   */
  private final Provider<EgaDocumentInteractor> interactorProvider;

  public DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory(DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EgaDocumentDownloadUseCase get() {
    // The interactor is fetched on every get, so this factory keeps no state between calls.
    return provideDocumentDownloadUseCase(module, interactorProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory create(DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory(module, interactorProvider);
  }

  public static EgaDocumentDownloadUseCase provideDocumentDownloadUseCase(DocumentModule.ProviderModule instance,
      EgaDocumentInteractor interactor) {
    // A null use case from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentDownloadUseCase(interactor));
  }
}
