/*
 * Dagger factory that builds the barcode-generation use case from the ProviderModule, a display
 * use case and a DocumentProvider. get() pulls both dependencies from their providers, the display
 * one first, and passes them with the module to the static method, which calls the module and
 * throws a NullPointerException on a null result.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory
    implements Factory<EgaGenerateMedicationPlanBarcodeUseCase> {
  private final MedicationPlanXMLModule.ProviderModule module;

  /**
   * In the component this provider is unscoped, so each get() here builds a whole new display use
   * case chain.
   */
  private final Provider<EgaGetMedicationPlanForDisplayUseCase>
      getMedicationPlanForDisplayUseCaseProvider;

  private final Provider<DocumentProvider> documentProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<EgaGetMedicationPlanForDisplayUseCase> getMedicationPlanForDisplayUseCaseProvider,
      Provider<DocumentProvider> documentProvider) {
    this.module = module;
    this.getMedicationPlanForDisplayUseCaseProvider = getMedicationPlanForDisplayUseCaseProvider;
    this.documentProvider = documentProvider;
  }

  @Override
  public EgaGenerateMedicationPlanBarcodeUseCase get() {
    // Both providers are resolved now, not at construction, so the component can create this
    // factory before any value exists; with the DoubleCheck wrapper in the component this runs
    // once per component.
    return provideGenerateMedicationPlanBarcodeUseCase(
        module, getMedicationPlanForDisplayUseCaseProvider.get(), documentProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory
      create(
          MedicationPlanXMLModule.ProviderModule module,
          Provider<EgaGetMedicationPlanForDisplayUseCase> getMedicationPlanForDisplayUseCaseProvider,
          Provider<DocumentProvider> documentProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory(
        module, getMedicationPlanForDisplayUseCaseProvider, documentProvider);
  }

  public static EgaGenerateMedicationPlanBarcodeUseCase
      provideGenerateMedicationPlanBarcodeUseCase(
          MedicationPlanXMLModule.ProviderModule instance,
          EgaGetMedicationPlanForDisplayUseCase getMedicationPlanForDisplayUseCase,
          DocumentProvider documentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideGenerateMedicationPlanBarcodeUseCase(getMedicationPlanForDisplayUseCase, documentProvider));
  }
}
