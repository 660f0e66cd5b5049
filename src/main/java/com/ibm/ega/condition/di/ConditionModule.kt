/*
 * Supplies the condition feature's dependencies from the configuration bound in
 * ConditionComponent. Nearly everything comes from one CommunicationProvider built from
 * configuration.communicationConfiguration: the HTTP client, session, encryption, signing,
 * certificates, converters and the feature toggle interactor. ProviderModule assembles
 * ConditionNetworkDataSource from those pieces plus the backend URL and a customised Gson.
 * BinderModule maps the condition and codeable-concept interfaces onto their implementations. Most
 * providers are @Singleton, so one component shares a single instance of each.
 */
package com.ibm.ega.condition.di

import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.condition.data.repositories.condition.ConditionNetworkDataSource
import com.ibm.ega.condition.interactor.ConditionInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * The outer class declares no bindings of its own; including both nested modules is what puts
 * their bindings into the component.
 */
@Module(includes = [ConditionModule.BinderModule::class, ConditionModule.ProviderModule::class])
class ConditionModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindConditionInteractor(conditionInteractor: ConditionInteractor): EgaConditionInteractor
    }

    @Module
    class ProviderModule {

        @Singleton
        @Provides
        fun provideCommunicationProvider(configuration: ConditionProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Starts from a builder copy of the provider's default Gson so its settings are kept, then
         * registers FhirResourceDTOAdapter for FhirResourceDTO; the default instance itself is
         * left unchanged.
         */
        private fun createGson(communicationProvider: CommunicationProvider): Gson = communicationProvider.provideDefaultGson()
            .newBuilder()
            .registerTypeAdapter(FhirResourceDTO::class.java, FhirResourceDTOAdapter)
            .create()

        @Singleton
        @Provides
        @Named("conditionUrl")
        fun provideEncounterUrl(configuration: ConditionProvider.Configuration): String =
            "https://condition-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Singleton
        @Provides
        fun provideConditionCache(): Cache<in String, ConditionResource> =
            Cache.createStandardCache(ConditionResource::localIdentifier)

        /**
         * This provider is not scoped, so each injection calls it again. Its return type is
         * inferred, and ConditionNetworkDataSource requests it as ConditionConverter.
         */
        @Provides
        fun provideConditionConverter(communicationProvider: CommunicationProvider) =
            communicationProvider.provideConditionConverter()

        @Singleton
        @Provides
        fun provideConditionNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("conditionUrl") appointmentUrl: String,
            processedConditionConverter: ConditionConverter
        ) =
            ConditionNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                appointmentUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideEncryptionFascade(),
                processedConditionConverter,
                communicationProvider.provideDataSignFactory(),
                createGson(communicationProvider),
                communicationProvider.provideCertificateService()
            )

        @Singleton
        @Provides
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        @Singleton
        @Provides
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        @Singleton
        @Provides
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider): EgaMedicalCaseInteractor =
            medicalCaseProvider.provideMedicalCaseInteractor()

        @Singleton
        @Provides
        fun provideMedicalCaseProvider(configuration: ConditionProvider.Configuration): MedicalCaseProvider =
            MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(configuration.communicationConfiguration))

        @Singleton
        @Provides
        fun provideFeatureToggleInteractor(communicationProvider: CommunicationProvider): EgaFeatureToggleInteractor =
            communicationProvider.provideFeatureToggleInteractor()

    }
}
