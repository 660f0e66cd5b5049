/*
 * Dagger factory for the use case that gets a medication plan for display. get() resolves three
 * providers in argument order, the medication provider, the get-plan use case and the migrate use
 * case, and passes them with the module to the static provide method, which calls the module and
 * throws on a null result. Nothing is cached here, so each get() makes a new display use case.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaMigrateToCompositionWrapperUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory
    implements Factory<EgaGetMedicationPlanForDisplayUseCase> {
  private final MedicationPlanXMLModule.ProviderModule module;

  /**
   * Scoped in the component, so every display use case built here shares one MedicationProvider.
   */
  private final Provider<MedicationProvider> medicationProvider;

  private final Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider;

  /**
   * Unscoped in the component, so each resolution builds a new migrate use case, which itself
   * takes a new upload use case.
   */
  private final Provider<EgaMigrateToCompositionWrapperUseCase>
      migrateToCompositionWrapperUseCaseProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider,
      Provider<EgaMigrateToCompositionWrapperUseCase>
          migrateToCompositionWrapperUseCaseProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
    this.getMedicationPlanUseCaseProvider = getMedicationPlanUseCaseProvider;
    this.migrateToCompositionWrapperUseCaseProvider = migrateToCompositionWrapperUseCaseProvider;
  }

  @Override
  public EgaGetMedicationPlanForDisplayUseCase get() {
    // Example in the component: one call yields the shared medication provider, a new get-plan use
    // case, a new migrate use case and, inside that, a new upload use case, all over the same
    // medication provider.
    return provideGetMedicationPlanForDisplayUseCase(
        module,
        medicationProvider.get(),
        getMedicationPlanUseCaseProvider.get(),
        migrateToCompositionWrapperUseCaseProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory
      create(
          MedicationPlanXMLModule.ProviderModule module,
          Provider<MedicationProvider> medicationProvider,
          Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider,
          Provider<EgaMigrateToCompositionWrapperUseCase>
              migrateToCompositionWrapperUseCaseProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory(
        module,
        medicationProvider,
        getMedicationPlanUseCaseProvider,
        migrateToCompositionWrapperUseCaseProvider);
  }

  public static EgaGetMedicationPlanForDisplayUseCase
      provideGetMedicationPlanForDisplayUseCase(
          MedicationPlanXMLModule.ProviderModule instance,
          MedicationProvider medicationProvider,
          EgaGetMedicationPlanUseCase getMedicationPlanUseCase,
          EgaMigrateToCompositionWrapperUseCase migrateToCompositionWrapperUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetMedicationPlanForDisplayUseCase(medicationProvider, getMedicationPlanUseCase, migrateToCompositionWrapperUseCase));
  }
}
