/*
 * Dagger component that wires the medication plan XML use cases from a caller-supplied
 * Configuration and a fresh ProviderModule. The builder checks the Configuration, then the
 * constructor runs initialize, which chains factories in dependency order: the configuration into
 * the medication and document providers, the medication provider into the use cases, and the
 * upload, get-plan and migrate use cases into the display and barcode ones. DoubleCheck-wrapped
 * providers give one instance per component, while the others build a new object per request. Each
 * getter hands out its provider as a Lazy.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter_Factory;
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaMigrateToCompositionWrapperUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase;
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMedicationPlanXMLComponent implements MedicationPlanXMLComponent {
  /**
   * DoubleCheck-scoped: one converter per component, shared by every XML use case.
   */
  private Provider<MedicationPlanCompositionConverter> medicationPlanCompositionConverter;

  private Provider<MedicationPlanXMLProvider.Configuration> configuration;

  private Provider<MedicationProvider> medicationProvider;

  private Provider<EgaMedicationPlanXMLUseCase> medicationPlanXMLUseCase;

  private Provider<EgaUploadCompositionWrapperUseCase> uploadCompositionWrapperUseCase;

  private Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCase;

  private Provider<EgaMigrateToCompositionWrapperUseCase> migrateToCompositionWrapperUseCase;

  private Provider<EgaRemoveMedicationPlanUseCase> removeMedicationPlanUseCase;

  private Provider<EgaGetMedicationPlanForDisplayUseCase> getMedicationPlanForDisplayUseCase;

  private Provider<DocumentProvider> documentProvider;

  private Provider<EgaGenerateMedicationPlanBarcodeUseCase> generateMedicationPlanBarcodeUseCase;

  private DaggerMedicationPlanXMLComponent(
      MedicationPlanXMLModule.ProviderModule providerModuleParam,
      MedicationPlanXMLProvider.Configuration configurationParam) {
    initialize(providerModuleParam, configurationParam);

  }

  public static MedicationPlanXMLComponent.MedicationPlanXMLComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Each factory keeps the provider fields as they stand when it is created, so every provider
   * must be assigned before a later line passes it on; reordering would hand a factory null and
   * fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final MedicationPlanXMLModule.ProviderModule providerModuleParam,
      final MedicationPlanXMLProvider.Configuration configurationParam) {

    this.medicationPlanCompositionConverter =
        DoubleCheck.provider(MedicationPlanCompositionConverter_Factory.create());
    this.configuration = InstanceFactory.create(configurationParam);

    // DoubleCheck memoises the first result, so the module makes one MedicationProvider per
    // component and all use cases below share it.
    this.medicationProvider =
        DoubleCheck.provider(

            MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory.create(
                providerModuleParam, configuration));


    // Unscoped: every get() calls the module again and yields a new use case.
    this.medicationPlanXMLUseCase =

        MedicationPlanXMLModule_ProviderModule_ProvideMedicationPlanXMLUseCaseFactory.create(
            providerModuleParam, medicationPlanCompositionConverter, medicationProvider);


    this.uploadCompositionWrapperUseCase =

        MedicationPlanXMLModule_ProviderModule_ProvideUploadCompositionWrapperUseCaseFactory.create(
            providerModuleParam, medicationProvider);


    this.getMedicationPlanUseCase =

        MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanUseCaseFactory.create(
            providerModuleParam, medicationProvider);


    this.migrateToCompositionWrapperUseCase =

        MedicationPlanXMLModule_ProviderModule_ProvideMigrateToCompositionWrapperUseCaseFactory
            .create(
                providerModuleParam, medicationProvider, uploadCompositionWrapperUseCase);


    this.removeMedicationPlanUseCase =

        MedicationPlanXMLModule_ProviderModule_ProvideRemoveMedicationPlanUseCaseFactory.create(
            providerModuleParam, medicationProvider, uploadCompositionWrapperUseCase);


    // Example: one get() here builds a new get-plan use case and a new migrate use case holding
    // its own new upload use case, all over the one shared medication provider.
    this.getMedicationPlanForDisplayUseCase =

        MedicationPlanXMLModule_ProviderModule_ProvideGetMedicationPlanForDisplayUseCaseFactory
            .create(
                providerModuleParam,
                medicationProvider,
                getMedicationPlanUseCase,
                migrateToCompositionWrapperUseCase);


    this.documentProvider =
        DoubleCheck.provider(

            MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory.create(
                providerModuleParam, configuration));


    // Scoped, so the display chain and document provider are resolved on the first get() only;
    // later requests reuse that barcode use case.
    this.generateMedicationPlanBarcodeUseCase =
        DoubleCheck.provider(
            MedicationPlanXMLModule_ProviderModule_ProvideGenerateMedicationPlanBarcodeUseCaseFactory
                .create(
                    providerModuleParam, getMedicationPlanForDisplayUseCase, documentProvider));
  }

  /**
   * For a provider that is already a DoubleCheck, DoubleCheck.lazy returns it as is, so every
   * caller sees the one scoped instance.
   */
  @Override
  public Lazy<EgaGenerateMedicationPlanBarcodeUseCase> getGenerateMedicationPlanBarcodeUseCase() {
    return DoubleCheck.lazy(generateMedicationPlanBarcodeUseCase);
  }

  /**
   * Each call wraps the unscoped provider in a new Lazy: one Lazy returns the same use case on
   * repeated get(), but two Lazy objects give two instances.
   */
  @Override
  public Lazy<EgaMedicationPlanXMLUseCase> getMedicationPlanXMLUseCase() {
    return DoubleCheck.lazy(medicationPlanXMLUseCase);
  }

  @Override
  public Lazy<EgaUploadCompositionWrapperUseCase> getUploadCompositionWrapperUseCase() {
    return DoubleCheck.lazy(uploadCompositionWrapperUseCase);
  }

  @Override
  public Lazy<EgaGetMedicationPlanUseCase> getGetMedicationPlanUseCase() {
    return DoubleCheck.lazy(getMedicationPlanUseCase);
  }

  @Override
  public Lazy<EgaMigrateToCompositionWrapperUseCase> getMigrateToCompositionWrapperUseCase() {
    return DoubleCheck.lazy(migrateToCompositionWrapperUseCase);
  }

  @Override
  public Lazy<EgaRemoveMedicationPlanUseCase> getRemoveMedicationPlanUseCase() {
    return DoubleCheck.lazy(removeMedicationPlanUseCase);
  }

  @Override
  public Lazy<EgaGetMedicationPlanForDisplayUseCase> getGetMedicationPlanForDisplayUseCase() {
    return DoubleCheck.lazy(getMedicationPlanForDisplayUseCase);
  }

  private static final class Builder
      implements MedicationPlanXMLComponent.MedicationPlanXMLComponentBuilder {
    private MedicationPlanXMLProvider.Configuration configuration;

    @Override
    public Builder configuration(MedicationPlanXMLProvider.Configuration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public MedicationPlanXMLComponent build() {
      // Throws IllegalStateException if configuration() was never called, since the medication and
      // document providers need it.
      Preconditions.checkBuilderRequirement(configuration, MedicationPlanXMLProvider.Configuration.class);
      // A new ProviderModule per build, so components never share a module instance.
      return new DaggerMedicationPlanXMLComponent(new MedicationPlanXMLModule.ProviderModule(), configuration);
    }
  }
}
