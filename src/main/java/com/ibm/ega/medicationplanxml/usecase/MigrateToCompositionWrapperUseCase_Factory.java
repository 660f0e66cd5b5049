package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.Composition;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MigrateToCompositionWrapperUseCase from a Composition interactor and the upload use case.
 */
public final class MigrateToCompositionWrapperUseCase_Factory implements Factory<MigrateToCompositionWrapperUseCase> {
  private final Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider;

  private final Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider;

  public MigrateToCompositionWrapperUseCase_Factory(
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    this.compositionInteractorProvider = compositionInteractorProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  public static MigrateToCompositionWrapperUseCase_Factory create(
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    return new MigrateToCompositionWrapperUseCase_Factory(compositionInteractorProvider, uploadUseCaseProvider);
  }

  /**
   * The upload dependency is EgaUploadCompositionWrapperUseCase, the same type the module's upload
   * factory supplies.
   */
  public static MigrateToCompositionWrapperUseCase newInstance(
      Interactor<? super String, Composition, EgaError> compositionInteractor,
      EgaUploadCompositionWrapperUseCase uploadUseCase) {
    return new MigrateToCompositionWrapperUseCase((Interactor) compositionInteractor, uploadUseCase);
  }

  @Override
  public MigrateToCompositionWrapperUseCase get() {
    // Each call resolves both providers, the interactor first, and returns a new instance.
    return newInstance(compositionInteractorProvider.get(), uploadUseCaseProvider.get());
  }
}
