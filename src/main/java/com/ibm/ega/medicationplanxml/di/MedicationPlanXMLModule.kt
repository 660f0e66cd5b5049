/*
 * Supplies the component's bindings by turning the bound Configuration into communication,
 * document and medication providers, then assembling use cases from the interactors that the
 * medication provider hands out. The use cases depend on each other: the upload use case feeds
 * both the migrate and remove use cases, the get-plan and migrate use cases feed the display use
 * case, and the display use case feeds the barcode use case. The platform providers, Gson and the
 * barcode use case are shared singletons. Every other binding is rebuilt on each injection and
 * asks the provider for its interactors again.
 */
package com.ibm.ega.medicationplanxml.di

import com.google.gson.Gson
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.medicationplanxml.converter.CompositionMedicationPlanConverter
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParser
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMigrateToCompositionWrapperUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase
import com.ibm.ega.medicationplanxml.usecase.GenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.GetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.GetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.MedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.MigrateToCompositionWrapperUseCase
import com.ibm.ega.medicationplanxml.usecase.RemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.UploadCompositionWrapperUseCase

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The outer module only includes ProviderModule; every binding is declared there.
 */
@Module(includes = [MedicationPlanXMLModule.ProviderModule::class])
class MedicationPlanXMLModule {
    @Module
    class ProviderModule {
        /**
         * Scoped so that one CommunicationProvider, built from the configuration's communication
         * settings, backs every consumer, including provideGson.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: MedicationPlanXMLProvider.Configuration): CommunicationProvider =
            configuration.communicationConfiguration.let { communicationConfiguration ->
                CommunicationProvider.Factory.get(communicationConfiguration)
            }

        /**
         * Copies four Configuration fields into a DocumentProvider.Configuration. In this module
         * it is only used to resolve the barcode output directory.
         */
        @Provides
        @Singleton
        fun provideDocumentProvider(configuration: MedicationPlanXMLProvider.Configuration): DocumentProvider =
            DocumentProvider.Factory
                .get(
                    DocumentProvider.Configuration(
                        communicationConfiguration = configuration.communicationConfiguration,
                        context = configuration.context,
                        oAuthClientId = configuration.oAuthClientId,
                        identityProviderTag = configuration.identityProviderTag
                    )
                )

        /**
         * Scoped, so the display use case and the output directory are captured once when this is
         * first built. Later requests reuse them, even though the display binding itself is
         * unscoped.
         */
        @Provides
        @Singleton
        fun provideGenerateMedicationPlanBarcodeUseCase(
                medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
                documentProvider: DocumentProvider
        ): EgaGenerateMedicationPlanBarcodeUseCase =
                GenerateMedicationPlanBarcodeUseCase(
                        medicationPlanUseCase = medicationPlanUseCase,
                        fileDirectory = documentProvider.provideDocumentOutputDirectory()
                )

        /**
         * Unscoped, so each injection creates a new CompositionMedicationPlanConverter and
         * requests the composition wrapper interactor again. Its get-plan and migrate arguments
         * are also freshly built, and the migrate use case brings its own upload use case.
         */
        @Provides
        fun provideGetMedicationPlanForDisplayUseCase(
            medicationProvider: MedicationProvider,
            getMedicationPlanUseCase: EgaGetMedicationPlanUseCase,
            migrateToCompositionWrapperUseCase: EgaMigrateToCompositionWrapperUseCase
        ): EgaGetMedicationPlanForDisplayUseCase = GetMedicationPlanForDisplayUseCase(
            medicationProvider.provideCompositionWrapperInteractor(),
            CompositionMedicationPlanConverter(),
            getMedicationPlanUseCase,
            migrateToCompositionWrapperUseCase
        )

        /**
         * Both interactors come from the same singleton MedicationProvider.
         */
        @Provides
        fun provideGetMedicationPlanUseCase(medicationProvider: MedicationProvider): EgaGetMedicationPlanUseCase =
            GetMedicationPlanUseCase(
                medicationInteractor = medicationProvider.provideMedicationForMedicationPlanInteractor(),
                compositionInteractor = medicationProvider.provideCompositionInteractor()
            )

        /**
         * Starts from the communication provider's default Gson through newBuilder, keeping its
         * settings, and adds FhirResourceDTOAdapter for FhirResourceDTO. newBuilder leaves the
         * default Gson unchanged, because create() returns a separate instance.
         */
        @Provides
        @Singleton
        fun provideGson(communicationProvider: CommunicationProvider): Gson = communicationProvider.provideDefaultGson()
            .newBuilder()
            .registerTypeAdapter(
                FhirResourceDTO::class.java,
                FhirResourceDTOAdapter
            ).create()

        /**
         * Unscoped, so each injection gets a new parser.
         */
        @Provides
        fun provideMedicationPlanXMLParser(): MedicationPlanXMLParser = MedicationPlanXMLParser()

        /**
         * provideMedicationModuleUrl() is called twice, once to read url and once to read
         * medicationForMedicationPlanModulePath. All interactors and the ABDA converter come from
         * the one singleton MedicationProvider.
         */
        @Provides
        fun provideMedicationPlanXMLUseCase(
            converter: MedicationPlanCompositionConverter,
            medicationProvider: MedicationProvider
        ): EgaMedicationPlanXMLUseCase =
            MedicationPlanXMLUseCase(
                converter = converter,
                medicationInteractor = medicationProvider.provideMedicationForMedicationPlanInteractor(),
                compositionInteractor = medicationProvider.provideCompositionInteractor(),
                baseUrl = medicationProvider.provideMedicationModuleUrl().url,
                medicationForMedicationPlanModulePath = medicationProvider.provideMedicationModuleUrl().medicationForMedicationPlanModulePath,
                abdaMedicationInteractor = medicationProvider.provideAbdaMedicationInteractor(),
                medicationAbdaConverter = medicationProvider.provideMedicationAbdaConverter()
            )

        /**
         * Only the communication configuration is passed on. The other Configuration fields go
         * solely to DocumentProvider.
         */
        @Provides
        @Singleton
        fun provideMedicationProvider(configuration: MedicationPlanXMLProvider.Configuration): MedicationProvider =
            MedicationProvider.Factory.get(MedicationProvider.Configuration(configuration.communicationConfiguration))

        /**
         * Unscoped, so the migrate and remove use cases each receive a separate upload use case
         * instance.
         */
        @Provides
        fun provideMigrateToCompositionWrapperUseCase(
            medicationProvider: MedicationProvider,
            uploadCompositionWrapperUseCase: EgaUploadCompositionWrapperUseCase
        ): EgaMigrateToCompositionWrapperUseCase = MigrateToCompositionWrapperUseCase(
            compositionInteractor = medicationProvider.provideCompositionInteractor(),
            uploadCompositionWrapperUseCase = uploadCompositionWrapperUseCase
        )

        /**
         * Needs both the composition wrapper and composition interactors, plus an upload use case
         * of its own.
         */
        @Provides
        fun provideRemoveMedicationPlanUseCase(
            medicationProvider: MedicationProvider,
            uploadCompositionWrapperUseCase: EgaUploadCompositionWrapperUseCase
        ): EgaRemoveMedicationPlanUseCase = RemoveMedicationPlanUseCase(
            compositionWrapperInteractor = medicationProvider.provideCompositionWrapperInteractor(),
            compositionInteractor = medicationProvider.provideCompositionInteractor(),
            uploadCompositionWrapperUseCase = uploadCompositionWrapperUseCase
        )

        /**
         * Wraps the composition wrapper interactor; migrate and remove both depend on this
         * binding.
         */
        @Provides
        fun provideUploadCompositionWrapperUseCase(medicationProvider: MedicationProvider): EgaUploadCompositionWrapperUseCase =
            UploadCompositionWrapperUseCase(medicationProvider.provideCompositionWrapperInteractor())
    }
}
