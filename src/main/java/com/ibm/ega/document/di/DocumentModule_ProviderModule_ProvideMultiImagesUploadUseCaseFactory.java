/*
 * Builds the EgaMultiImagesUploadUseCase from an EgaDocumentInteractor and a File, both resolved
 * from Providers when get runs and passed to ProviderModule.provideMultiImagesUploadUseCase. The
 * constructor and create only store the Providers, so no interactor or File is produced until a
 * use case is requested.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.EgaDocumentInteractor;
import com.ibm.ega.document.EgaMultiImagesUploadUseCase;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory implements Factory<EgaMultiImagesUploadUseCase> {
  private final ProviderModule module;

  private final Provider<EgaDocumentInteractor> documentInteractor;

  /**
   * File dependency passed to the use case together with the document interactor.
   */
  private final Provider<File> file;

  public DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory(ProviderModule module,
      Provider<EgaDocumentInteractor> documentInteractor, Provider<File> file) {
    this.module = module;
    this.documentInteractor = documentInteractor;
    this.file = file;
  }

  @Override
  public EgaMultiImagesUploadUseCase get() {
    // Resolves the document interactor before the File, matching the static method's parameter
    // order.
    return provideMultiImagesUploadUseCase(module, documentInteractor.get(), file.get());
  }

  public static DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory create(
      ProviderModule module, Provider<EgaDocumentInteractor> documentInteractor,
      Provider<File> file) {
    return new DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory(module, documentInteractor, file);
  }

  public static EgaMultiImagesUploadUseCase provideMultiImagesUploadUseCase(ProviderModule instance,
      EgaDocumentInteractor documentInteractor, File file) {
    // A null use case from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMultiImagesUploadUseCase(documentInteractor, file));
  }
}
