package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an EgaUploadCompositionWrapperUseCase. The migrate and remove factories take this type
 * as an input.
 */
public final class MedicationPlanXMLModule_ProviderModule_ProvideUploadCompositionWrapperUseCaseFactory implements Factory<EgaUploadCompositionWrapperUseCase> {
  private final MedicationPlanXMLModule.ProviderModule module;
  private final Provider<MedicationProvider> medicationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideUploadCompositionWrapperUseCaseFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationProvider> medicationProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideUploadCompositionWrapperUseCaseFactory create(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationProvider> medicationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideUploadCompositionWrapperUseCaseFactory(module, medicationProvider);
  }

  /**
   * A null result from the module is rejected with NullPointerException.
   */
  public static EgaUploadCompositionWrapperUseCase provideUploadCompositionWrapperUseCase(
      MedicationPlanXMLModule.ProviderModule instance, MedicationProvider medicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUploadCompositionWrapperUseCase(medicationProvider));
  }

  @Override
  public EgaUploadCompositionWrapperUseCase get() {
    // Each call requests a MedicationProvider and builds through the module again. Nothing is kept
    // between calls.
    return provideUploadCompositionWrapperUseCase(module, medicationProvider.get());
  }
}
