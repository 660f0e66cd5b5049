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
   * baseUrlProvider and medicationForMedicationPlanModulePathProvider share the type Provider<String>, so the compiler
   * cannot tell them apart. The order in which they are passed is the only thing that routes each
   * value to the right constructor parameter.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<String> medicationForMedicationPlanModulePathProvider;

  private final Provider<EgaAbdaMedicationInteractor> abdaInteractorProvider;

  private final Provider<MedicationAbdaConverter> abdaConverterProvider;

  public MedicationPlanXMLUseCase_Factory(
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<String> baseUrlProvider, Provider<String> medicationForMedicationPlanModulePathProvider,
      Provider<EgaAbdaMedicationInteractor> abdaInteractorProvider,
      Provider<MedicationAbdaConverter> abdaConverterProvider) {
    this.converterProvider = converterProvider;
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.compositionInteractorProvider = compositionInteractorProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.medicationForMedicationPlanModulePathProvider = medicationForMedicationPlanModulePathProvider;
    this.abdaInteractorProvider = abdaInteractorProvider;
    this.abdaConverterProvider = abdaConverterProvider;
  }

  public static MedicationPlanXMLUseCase_Factory create(
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<String> baseUrlProvider, Provider<String> medicationForMedicationPlanModulePathProvider,
      Provider<EgaAbdaMedicationInteractor> abdaInteractorProvider,
      Provider<MedicationAbdaConverter> abdaConverterProvider) {
    return new MedicationPlanXMLUseCase_Factory(converterProvider, medicationInteractorProvider, compositionInteractorProvider, baseUrlProvider, medicationForMedicationPlanModulePathProvider, abdaInteractorProvider, abdaConverterProvider);
  }

  /**
   * baseUrl must stay in the fourth position and medicationForMedicationPlanModulePath in the fifth. Exchanging them
   * still compiles, but each string then reaches the other parameter.
   */
  public static MedicationPlanXMLUseCase newInstance(MedicationPlanCompositionConverter converter,
      Interactor<? super String, MedicationForMedicationPlan, EgaError> medicationInteractor,
      Interactor<? super String, Composition, EgaError> compositionInteractor, String baseUrl,
      String medicationForMedicationPlanModulePath, EgaAbdaMedicationInteractor abdaInteractor,
      MedicationAbdaConverter abdaConverter) {
    return new MedicationPlanXMLUseCase(converter, (Interactor) medicationInteractor, (Interactor) compositionInteractor, baseUrl, medicationForMedicationPlanModulePath, abdaInteractor, abdaConverter);
  }

  @Override
  public MedicationPlanXMLUseCase get() {
    // All seven providers are queried on each call, left to right, and a new use case is built
    // each time.
    return newInstance(converterProvider.get(), medicationInteractorProvider.get(), compositionInteractorProvider.get(), baseUrlProvider.get(), medicationForMedicationPlanModulePathProvider.get(), abdaInteractorProvider.get(), abdaConverterProvider.get());
  }
}
