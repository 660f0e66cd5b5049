/*
 * Dagger factory for the medication plan XML use case, which needs a
 * MedicationPlanCompositionConverter and a MedicationProvider. get() resolves both providers,
 * converter first, and passes them with the module to the static provide method, which calls the
 * module and throws a NullPointerException on a null result.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter;
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory
    implements Factory<EgaMedicationPlanXMLUseCase> {
  private final MedicationPlanXMLModule.ProviderModule module;

  /**
   * In the component this converter provider is DoubleCheck-scoped, so every use case built here
   * shares one converter.
   */
  private final Provider<MedicationPlanCompositionConverter> converterProvider;

  private final Provider<MedicationProvider> medicationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<MedicationProvider> medicationProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.medicationProvider = medicationProvider;
  }

  @Override
  public EgaMedicationPlanXMLUseCase get() {
    // This factory is not wrapped in DoubleCheck in the component, so each get() makes a new use
    // case, yet all of them hold the same converter and medication provider instances.
    return provideMedicationPlanXMLUseCase(
        module, converterProvider.get(), medicationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory
      create(
          MedicationPlanXMLModule.ProviderModule module,
          Provider<MedicationPlanCompositionConverter> converterProvider,
          Provider<MedicationProvider> medicationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory(
        module, converterProvider, medicationProvider);
  }

  public static EgaMedicationPlanXMLUseCase provideMedicationPlanXMLUseCase(
      MedicationPlanXMLModule.ProviderModule instance,
      MedicationPlanCompositionConverter converter,
      MedicationProvider medicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationPlanXMLUseCase(converter, medicationProvider));
  }
}
