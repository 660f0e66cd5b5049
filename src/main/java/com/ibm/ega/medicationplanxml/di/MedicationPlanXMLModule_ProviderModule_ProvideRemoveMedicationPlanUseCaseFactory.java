package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an EgaRemoveMedicationPlanUseCase. It takes the same two inputs as the migrate factory,
 * with the upload use case passed separately.
 */
public final class MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory implements Factory<EgaRemoveMedicationPlanUseCase> {
  private final MedicationPlanXMLModule.ProviderModule module;
  private final Provider<MedicationProvider> medicationProvider;
  private final Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    this.module = module;
    this.medicationProvider = medicationProvider;
    this.uploadUseCaseProvider = uploadUseCaseProvider;
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory create(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaUploadCompositionWrapperUseCase> uploadUseCaseProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory(module, medicationProvider, uploadUseCaseProvider);
  }

  /**
   * A null return from the module method raises NullPointerException here, so a null use case is
   * never handed out.
   */
  public static EgaRemoveMedicationPlanUseCase provideRemoveMedicationPlanUseCase(
      MedicationPlanXMLModule.ProviderModule instance, MedicationProvider medicationProvider,
      EgaUploadCompositionWrapperUseCase uploadUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoveMedicationPlanUseCase(medicationProvider, uploadUseCase));
  }

  @Override
  public EgaRemoveMedicationPlanUseCase get() {
    // Both dependencies are resolved again on each call, MedicationProvider first, because
    // arguments are evaluated left to right.
    return provideRemoveMedicationPlanUseCase(module, medicationProvider.get(), uploadUseCaseProvider.get());
  }
}
