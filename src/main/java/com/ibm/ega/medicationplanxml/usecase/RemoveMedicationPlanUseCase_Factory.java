package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.Composition;
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RemoveMedicationPlanUseCase from two String-keyed interactors and the upload use case.
 */
public final class RemoveMedicationPlanUseCase_Factory implements Factory<RemoveMedicationPlanUseCase> {
  /**
   * This provider yields an interactor over CompositionWrapper, while the next one yields an
   * interactor over Composition.
   */
  private final Provider<Interactor<? super String, CompositionWrapper, EgaError>> medicationInteractorProvider;

  private final Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider;

  private final Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider;

  public RemoveMedicationPlanUseCase_Factory(
      Provider<Interactor<? super String, CompositionWrapper, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.compositionInteractorProvider = compositionInteractorProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  public static RemoveMedicationPlanUseCase_Factory create(
      Provider<Interactor<? super String, CompositionWrapper, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    return new RemoveMedicationPlanUseCase_Factory(medicationInteractorProvider, compositionInteractorProvider, uploadUseCaseProvider);
  }

  /**
   * The two interactors differ in their value type, CompositionWrapper first and Composition
   * second, so a swap is caught at compile time.
   */
  public static RemoveMedicationPlanUseCase newInstance(
      Interactor<? super String, CompositionWrapper, EgaError> medicationInteractor,
      Interactor<? super String, Composition, EgaError> compositionInteractor,
      EgaUploadCompositionWrapperUseCase uploadUseCase) {
    return new RemoveMedicationPlanUseCase((Interactor) medicationInteractor, (Interactor) compositionInteractor, uploadUseCase);
  }

  @Override
  public RemoveMedicationPlanUseCase get() {
    // A new use case is built per call, with dependencies requested in constructor order.
    return newInstance(medicationInteractorProvider.get(), compositionInteractorProvider.get(), uploadUseCaseProvider.get());
  }
}
