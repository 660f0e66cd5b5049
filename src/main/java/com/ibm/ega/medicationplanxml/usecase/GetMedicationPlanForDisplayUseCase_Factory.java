package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper;
import com.ibm.ega.medicationplanxml.converter.CompositionMedicationPlanConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GetMedicationPlanForDisplayUseCase with a direct constructor call. There is no null check
 * on the result because a constructor cannot return null.
 */
public final class GetMedicationPlanForDisplayUseCase_Factory implements Factory<GetMedicationPlanForDisplayUseCase> {
  /**
   * The wildcard accepts any interactor whose first type argument is String or a supertype of
   * String.
   */
  private final Provider<Interactor<? super String, CompositionWrapper, EgaError>> interactorProvider;

  private final Provider<CompositionMedicationPlanConverter> converterProvider;

  private final Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider;

  private final Provider<EgaMigrateToCompositionWrapperUseCase> migrateUseCaseProvider;

  public GetMedicationPlanForDisplayUseCase_Factory(
      Provider<Interactor<? super String, CompositionWrapper, EgaError>> interactorProvider,
      Provider<CompositionMedicationPlanConverter> converterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider,
      Provider<EgaMigrateToCompositionWrapperUseCase> migrateUseCaseProvider) {
    this.interactorProvider = interactorProvider;
    this.converterProvider = converterProvider;
    this.getMedicationPlanUseCaseProvider = getMedicationPlanUseCaseProvider;
    this.migrateUseCaseProvider = migrateUseCaseProvider;
  }

  public static GetMedicationPlanForDisplayUseCase_Factory create(
      Provider<Interactor<? super String, CompositionWrapper, EgaError>> interactorProvider,
      Provider<CompositionMedicationPlanConverter> converterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider,
      Provider<EgaMigrateToCompositionWrapperUseCase> migrateUseCaseProvider) {
    return new GetMedicationPlanForDisplayUseCase_Factory(interactorProvider, converterProvider, getMedicationPlanUseCaseProvider, migrateUseCaseProvider);
  }

  /**
   * Argument order must match the GetMedicationPlanForDisplayUseCase constructor. The four
   * parameter types all differ, so a swap would not compile.
   */
  public static GetMedicationPlanForDisplayUseCase newInstance(
      Interactor<? super String, CompositionWrapper, EgaError> interactor,
      CompositionMedicationPlanConverter converter,
      EgaGetMedicationPlanUseCase getMedicationPlanUseCase,
      EgaMigrateToCompositionWrapperUseCase migrateUseCase) {
    return new GetMedicationPlanForDisplayUseCase(interactor, converter, getMedicationPlanUseCase, migrateUseCase);
  }

  @Override
  public GetMedicationPlanForDisplayUseCase get() {
    // Every call creates a new use case and pulls each dependency from its provider in the listed
    // order.
    return newInstance(interactorProvider.get(), converterProvider.get(), getMedicationPlanUseCaseProvider.get(), migrateUseCaseProvider.get());
  }
}
