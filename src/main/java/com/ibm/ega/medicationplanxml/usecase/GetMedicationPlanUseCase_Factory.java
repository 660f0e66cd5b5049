package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.Composition;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GetMedicationPlanUseCase from two String-keyed interactors. One yields
 * MedicationForMedicationPlan and the other yields Composition.
 */
public final class GetMedicationPlanUseCase_Factory implements Factory<GetMedicationPlanUseCase> {
  private final Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider;

  private final Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider;

  public GetMedicationPlanUseCase_Factory(
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider) {
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.compositionInteractorProvider = compositionInteractorProvider;
  }

  public static GetMedicationPlanUseCase_Factory create(
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider) {
    return new GetMedicationPlanUseCase_Factory(medicationInteractorProvider, compositionInteractorProvider);
  }

  /**
   * The two interactors differ only in their second type argument, which is still enough for the
   * compiler to reject a swap.
   */
  public static GetMedicationPlanUseCase newInstance(
      Interactor<? super String, MedicationForMedicationPlan, EgaError> medicationInteractor,
      Interactor<? super String, Composition, EgaError> compositionInteractor) {
    return new GetMedicationPlanUseCase(medicationInteractor, compositionInteractor);
  }

  @Override
  public GetMedicationPlanUseCase get() {
    // A new use case is made per call. The medication interactor is requested before the
    // composition interactor.
    return newInstance(medicationInteractorProvider.get(), compositionInteractorProvider.get());
  }
}
