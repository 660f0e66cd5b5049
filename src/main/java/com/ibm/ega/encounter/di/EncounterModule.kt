/*
 * Dagger module that turns the caller's configuration into a CommunicationProvider. It then
 * derives everything the encounter network data source needs from that provider: HTTP client,
 * session, encryption, signing, certificates and a FHIR-aware Gson. Provider methods build
 * concrete objects, and the binder interface maps implementations to the interfaces other code
 * requests. Including both nested modules lets the component list only EncounterModule.
 */
package com.ibm.ega.encounter.di

import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.encounter.converter.EncounterConverter
import com.ibm.ega.encounter.data.repositories.encounter.EncounterNetworkDataSource
import com.ibm.ega.encounter.interactor.EncounterInteractor
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Dagger module for encounter library
 */
@Module(includes = [EncounterModule.BinderModule::class, EncounterModule.ProviderModule::class])
internal class EncounterModule {

    @Module
    class ProviderModule {

        /**
         * Starts from a copy of the provider's default Gson, keeping its settings, and adds
         * FhirResourceDTOAdapter for the FhirResourceDTO type. Only the encounter data source
         * receives this extended instance; the default Gson is left unchanged.
         */
        private fun buildGson(communicationProvider: CommunicationProvider): Gson =
            communicationProvider.provideDefaultGson().newBuilder()
                .registerTypeAdapter(FhirResourceDTO::class.java, FhirResourceDTOAdapter)
                .create()

        /**
         * Root of the graph: every provider method below that takes a CommunicationProvider
         * receives this one instance, built from configuration.communicationConfiguration.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: EncounterProvider.Configuration) =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        @Provides
        @Named("encounterUrl")
        @Singleton
        fun provideEncounterUrl(configuration: EncounterProvider.Configuration): String =
            "https://encounter-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Takes the concrete EncounterConverter rather than the ModelConverter binding. It pulls
         * each collaborator from the shared CommunicationProvider and calls connect() on the
         * session interactor at construction time. Because this method is a singleton, that
         * happens only once per component.
         */
        @Provides
        @Singleton
        fun provideEncounterNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("encounterUrl") encounterUrl: String,
            encounterConverter: EncounterConverter
        ) =
            EncounterNetworkDataSource(
                httpClient = communicationProvider.provideOkHttpClient(),
                baseUrl = encounterUrl,
                session = communicationProvider.provideSessionInteractor().connect(),
                converter = encounterConverter,
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                dataSignFactory = communicationProvider.provideDataSignFactory(),
                gson = buildGson(communicationProvider),
                certificateService = communicationProvider.provideCertificateService()
            )

        /**
         * Encounters are cached by their localIdentifier, the same key that EncounterInteractor
         * passes to StandardInteractor.
         */
        @Provides
        @Singleton
        fun provideEncounterCache(): Cache<in String, Encounter> = Cache.createStandardCache(Encounter::localIdentifier)

        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(communicationProvider: CommunicationProvider): EgaFeatureToggleInteractor =
            communicationProvider.provideFeatureToggleInteractor()

        /**
         * Creates a medical-case provider that reuses this library's communication configuration,
         * so both libraries target the same environment.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseProvider(configuration: EncounterProvider.Configuration): MedicalCaseProvider =
            MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(configuration.communicationConfiguration))

        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider): EgaMedicalCaseInteractor =
            medicalCaseProvider.provideMedicalCaseInteractor()
    }

    @Module
    interface BinderModule {

        @Binds
        fun bindEncounterConverter(encounterConverter: EncounterConverter): ModelConverter<EncounterDTO, Encounter>

        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        /**
         * Anything asking for EgaEncounterInteractor, including the component's Lazy accessor,
         * receives the singleton EncounterInteractor.
         */
        @Binds
        fun bindEncounterInteractor(encounterInteractor: EncounterInteractor): EgaEncounterInteractor
    }
}
