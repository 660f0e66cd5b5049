package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds UploadCompositionWrapperUseCase around a single String-keyed interactor over
 * CompositionWrapper.
 */
public final class UploadCompositionWrapperUseCase_Factory implements Factory<UploadCompositionWrapperUseCase> {
  private final Provider<Interactor<? super String, CompositionWrapper, EgaError>> interactorProvider;

  public UploadCompositionWrapperUseCase_Factory(
      Provider<Interactor<? super String, CompositionWrapper, EgaError>> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static UploadCompositionWrapperUseCase_Factory create(
      Provider<Interactor<? super String, CompositionWrapper, EgaError>> interactorProvider) {
    return new UploadCompositionWrapperUseCase_Factory(interactorProvider);
  }

  public static UploadCompositionWrapperUseCase newInstance(
      Interactor<? super String, CompositionWrapper, EgaError> interactor) {
    return new UploadCompositionWrapperUseCase((Interactor) interactor);
  }

  @Override
  public UploadCompositionWrapperUseCase get() {
    // No instance is reused. Each call takes a new interactor from its provider and wraps it in a
    // new use case.
    return newInstance(interactorProvider.get());
  }
}
