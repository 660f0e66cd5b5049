package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.usecase.EgaMigrateToCompositionWrapperUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an EgaMigrateToCompositionWrapperUseCase from ProviderModule by combining a
 * MedicationProvider with the upload use case.
 */
public final class MedicationPlanXMLModule_ProviderModule_ProvideMigrateToCompositionWrapperUseCaseFactory implements Factory<EgaMigrateToCompositionWrapperUseCase> {
  private final MedicationPlanXMLModule.ProviderModule module;
  private final Provider<MedicationProvider> medicationProvider;
  private final Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideMigrateToCompositionWrapperUseCaseFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideMigrateToCompositionWrapperUseCaseFactory create(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideMigrateToCompositionWrapperUseCaseFactory(module, medicationProvider, uploadUseCaseProvider);
  }

  /**
   * Static, so the module method can be reached without a factory instance. A null result from the
   * module fails with NullPointerException and is never passed on.
   */
  public static EgaMigrateToCompositionWrapperUseCase provideMigrateToCompositionWrapperUseCase(
      MedicationPlanXMLModule.ProviderModule instance, MedicationProvider medicationProvider,
      EgaUploadCompositionWrapperUseCase uploadUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideMigrateToCompositionWrapperUseCase(medicationProvider, uploadUseCase));
  }

  @Override
  public EgaMigrateToCompositionWrapperUseCase get() {
    // Java evaluates arguments left to right, so the MedicationProvider is obtained before the
    // upload use case. Both are requested on every call.
    return provideMigrateToCompositionWrapperUseCase(module, medicationProvider.get(), uploadUseCaseProvider.get());
  }
}
