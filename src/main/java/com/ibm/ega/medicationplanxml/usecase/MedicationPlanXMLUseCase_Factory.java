package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter;
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor;
import com.ibm.ega.android.medication.models.medication.item.Composition;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MedicationPlanXMLUseCase from seven dependencies, two of which are plain strings.
 */
public final class MedicationPlanXMLUseCase_Factory implements Factory<MedicationPlanXMLUseCase> {
  private final Provider<MedicationPlanCompositionConverter> converterProvider;

  private final Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider;

  private final Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider;

  /**
   * firstStringProvider and secondStringProvider share the type Provider<String>, so the compiler
   * cannot tell them apart. The order in which they are passed is the only thing that routes each
   * value to the right constructor parameter.
   */
  private final Provider<String> firstStringProvider;

  private final Provider<String> secondStringProvider;

  private final Provider<EgaAbdaMedicationInteractor> abdaInteractorProvider;

  private final Provider<MedicationAbdaConverter> abdaConverterProvider;

  public MedicationPlanXMLUseCase_Factory(
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<String> firstStringProvider, Provider<String> secondStringProvider,
      Provider<EgaAbdaMedicationInteractor> abdaInteractorProvider,
      Provider<MedicationAbdaConverter> abdaConverterProvider) {
    this.converterProvider = converterProvider;
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.compositionInteractorProvider = compositionInteractorProvider;
    this.firstStringProvider = firstStringProvider;
    this.secondStringProvider = secondStringProvider;
    this.abdaInteractorProvider = abdaInteractorProvider;
    this.abdaConverterProvider = abdaConverterProvider;
  }

  public static MedicationPlanXMLUseCase_Factory create(
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<String> firstStringProvider, Provider<String> secondStringProvider,
      Provider<EgaAbdaMedicationInteractor> abdaInteractorProvider,
      Provider<MedicationAbdaConverter> abdaConverterProvider) {
    return new MedicationPlanXMLUseCase_Factory(converterProvider, medicationInteractorProvider, compositionInteractorProvider, firstStringProvider, secondStringProvider, abdaInteractorProvider, abdaConverterProvider);
  }

  /**
   * firstString must stay in the fourth position and secondString in the fifth. Exchanging them
   * still compiles, but each string then reaches the other parameter.
   */
  public static MedicationPlanXMLUseCase newInstance(MedicationPlanCompositionConverter converter,
      Interactor<? super String, MedicationForMedicationPlan, EgaError> medicationInteractor,
      Interactor<? super String, Composition, EgaError> compositionInteractor, String firstString,
      String secondString, EgaAbdaMedicationInteractor abdaInteractor,
      MedicationAbdaConverter abdaConverter) {
    return new MedicationPlanXMLUseCase(converter, (Interactor) medicationInteractor, (Interactor) compositionInteractor, firstString, secondString, abdaInteractor, abdaConverter);
  }

  @Override
  public MedicationPlanXMLUseCase get() {
    // All seven providers are queried on each call, left to right, and a new use case is built
    // each time.
    return newInstance(converterProvider.get(), medicationInteractorProvider.get(), compositionInteractorProvider.get(), firstStringProvider.get(), secondStringProvider.get(), abdaInteractorProvider.get(), abdaConverterProvider.get());
  }
}
