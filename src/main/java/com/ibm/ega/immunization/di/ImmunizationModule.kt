/*
 * Wires the immunization feature's dependency graph for Dagger. The outer module only includes two
 * nested modules: one maps implementation classes to the interfaces callers request, and the other
 * builds objects by hand. Most shared infrastructure comes from a single CommunicationProvider,
 * which is created from the immunization configuration. That includes the converters, the network
 * connector, the HTTP client, the session and Gson. So the configuration must be bound in the
 * component before anything here resolves. A named base URL string feeds every network data
 * source, and the caches and the per-filter cache map are singletons, so each component holds one
 * instance of each.
 */
package com.ibm.ega.immunization.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.converter.ImmunizationConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupNetworkDataSource
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationNetworkDataSource
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeNetworkDataSource
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeNetworkDataSource
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor
import com.ibm.ega.immunization.interactor.ImmunizationConsentInteractor
import com.ibm.ega.immunization.interactor.ImmunizationGroupInteractor
import com.ibm.ega.immunization.interactor.ImmunizationInteractor
import com.ibm.ega.immunization.interactor.ReasonCodeInteractor
import com.ibm.ega.immunization.interactor.VaccineCodeInteractor
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlainMapper
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.immunization.usecase.ImmunizationGroupDetailUseCase
import com.ibm.ega.immunization.usecase.ImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.ImmunizationStatusGroupUseCase

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Holds no bindings itself; listing the nested modules in includes means a component that installs
 * only this module still gets both sets of bindings.
 */
@Module(includes = [ImmunizationModule.BinderModule::class, ImmunizationModule.ProviderModule::class])
internal class ImmunizationModule constructor() {

    @Module
    interface BinderModule {

        @Binds
        fun binEgaImmunizationStatusGroupUseCase(useCase: ImmunizationStatusGroupUseCase): EgaImmunizationStatusGroupUseCase

        @Binds
        fun bindVaccineCodeInteractor(interactor: VaccineCodeInteractor): Listable<VaccineCodePlain, EgaError>

        @Binds
        fun bindReasonCodeInteractor(interactor: ReasonCodeInteractor): Listable<ReasonCodePlain, EgaError>

        @Binds
        fun bindImmunizationGroupUseCase(useCase: ImmunizationGroupUseCase): EgaImmunizationGroupUseCase

        @Binds
        fun bindImmunizationGroupDetailUseCase(useCase: ImmunizationGroupDetailUseCase): EgaImmunizationGroupDetailUseCase

        @Binds
        fun bindConsentInteractor(consentInteractor: ImmunizationConsentInteractor): EgaImmunizationConsentInteractor

        @Binds
        fun bindImmunizationInteractor(interactor: ImmunizationInteractor): EgaImmunizationInteractor

        /**
         * The three Listable bindings differ only in their item type argument, which keeps them
         * apart as separate keys in the graph.
         */
        @Binds
        fun bindImmunizationGroupInteractor(interactor: ImmunizationGroupInteractor): Listable<ImmunizationGroup, EgaError>

        /**
         * The two ModelConverter bindings share the CodeableConcept target but differ in source
         * DTO type, so they are distinct keys and do not clash.
         */
        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindCodeableConceptPlainConverter(converter: CodeableConceptPlainConverter): ModelConverter<CodeableConceptDTOPlain, CodeableConcept>

        @Binds
        fun bindActivityDefinitionInteractor(interactor: ActivityDefinitionInteractor): EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>
    }

    @Module
    class ProviderModule {

        /**
         * The error, meta and security converters are not built here but taken from the shared
         * CommunicationProvider, so their behaviour is whatever that provider returns.
         */
        @Provides
        @Singleton
        fun provideEgaErrorMessageConverter(communicationProvider: CommunicationProvider): ModelConverter<ErrorMessageDTO, ErrorMessage> =
                communicationProvider.provideErrorMessageConverter()

        @Provides
        @Singleton
        fun provideMetaConverter(
                communicationProvider: CommunicationProvider
        ): ModelConverter<MetaDTO, Meta> {
            return communicationProvider.provideMetaConverter()
        }

        @Provides
        @Singleton
        fun provideSecurityModelConverter(
                communicationProvider: CommunicationProvider
        ): ModelConverter<SecurityDTO, SymmetricKey> {
            return communicationProvider.provideSecurityModelConverter()
        }

        @Provides
        @Named("immunizationUrl")
        @Singleton
        fun provideImmunizationUrl(configuration: ImmunizationProvider.Configuration) =
                "https://immunization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Created once from the communication part of the configuration; nearly every other
         * provider in this module takes it, so it is resolved first whenever a network source is
         * requested.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(
                configuration: ImmunizationProvider.Configuration
        ): CommunicationProvider = CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Each cache is built from one property reference of its item type (localIdentifier,
         * displayText, groupName, text) and is a singleton, so every injection point that reads or
         * writes it shares the same entries.
         */
        @Provides
        @Singleton
        fun provideImmunizationCache(): Cache<in String, Immunization> =
                Cache.createStandardCache(Immunization::localIdentifier)

        @Provides
        @Singleton
        fun provideVaccineCache(): Cache<in String, VaccineCodePlain> =
                Cache.createStandardCache(VaccineCodePlain::displayText)

        @Provides
        @Singleton
        fun provideImmunizationGroupCache(): Cache<in String, ImmunizationGroup> =
                Cache.createStandardCache(ImmunizationGroup::groupName)

        @Provides
        @Singleton
        fun provideReasonCodeCache(): Cache<in String, ReasonCodePlain> =
                Cache.createStandardCache(ReasonCodePlain::text)

        /**
         * Exposes the provider's connector as its own binding so classes can inject
         * EgaNetworkConnector directly.
         */
        @Provides
        @Singleton
        fun provideNetworkConnector(communicationProvider: CommunicationProvider): EgaNetworkConnector =
                communicationProvider.provideNetworkConnector()

        /**
         * The session interactor's connect() is called while this source is being built, which as
         * a singleton happens once on first request; the same call repeats in each network source
         * below.
         */
        @Provides
        @Singleton
        fun provideVaccineCodeNetworkSource(communicationProvider: CommunicationProvider,
                                            @Named("immunizationUrl") url: String) =
                VaccineCodeNetworkDataSource(
                        communicationProvider.provideOkHttpClient(),
                        url,
                        communicationProvider.provideSessionInteractor().connect(),
                        VaccineCodePlainMapper(),
                        communicationProvider.provideDefaultGson()
                )

        @Provides
        @Singleton
        fun provideReasonCodeNetworkSource(communicationProvider: CommunicationProvider,
                                           @Named("immunizationUrl") url: String) =
                ReasonCodeNetworkDataSource(
                        communicationProvider.provideOkHttpClient(),
                        url,
                        communicationProvider.provideSessionInteractor().connect(),
                        communicationProvider.provideDefaultGson()
                )

        /**
         * The error converter parameter resolves to the binding from
         * provideEgaErrorMessageConverter, while the transformer comes from whatever Dagger can
         * construct for that type.
         */
        @Provides
        @Singleton
        fun provideImmunizationGroupNetworkSource(communicationProvider: CommunicationProvider,
                                                  @Named("immunizationUrl") url: String,
                                                  transformer: ImmunizationGroupCodeDataSourceTransformer,
                                                  errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>) =
                ImmunizationGroupNetworkDataSource(
                        communicationProvider.provideOkHttpClient(),
                        url,
                        communicationProvider.provideSessionInteractor().connect(),
                        transformer,
                        communicationProvider.provideDefaultGson(),
                        errorMessageConverter
                )

        /**
         * Only this source also receives the encryption, signing, meta-DTO and certificate
         * services from the provider, alongside the immunization and status converters. The
         * arguments are positional, so their order must match the constructor.
         */
        @Provides
        @Singleton
        fun provideImmunizationNetworkSource(communicationProvider: CommunicationProvider,
                                             immunizationConverter: ImmunizationConverter,
                                             @Named("immunizationUrl") url: String,
                                             immunizationStatusRequestConverter: ImmunizationStatusRequestConverter,
                                             immunizationStatusResponseConverter: ImmunizationStatusResponseConverter) =
                ImmunizationNetworkDataSource(
                        communicationProvider.provideOkHttpClient(),
                        url,
                        communicationProvider.provideSessionInteractor().connect(),
                        communicationProvider.provideEncryptionFascade(),
                        immunizationConverter,
                        communicationProvider.provideDataSignFactory(),
                        communicationProvider.provideMetaDtoFactory(),
                        communicationProvider.provideDefaultGson(),
                        immunizationStatusRequestConverter,
                        immunizationStatusResponseConverter,
                        communicationProvider.provideCertificateService()
                )

        @Provides
        @Singleton
        fun provideImmunizationStatusResponseConverter(codeableConceptPlainConverter: CodeableConceptPlainConverter) =
                ImmunizationStatusResponseConverter(codeableConceptPlainConverter)

        /**
         * Starts empty and is a singleton, so the same mutable map goes to the repository and to
         * anything else that injects this type; per-filter caches added through one holder are
         * visible to all.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionFilterHasMaps(): MutableMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> =
                HashMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>()

        /**
         * Unlike the other sources, this one gets its connector straight from
         * provideNetworkConnector() on the provider rather than through the injected
         * EgaNetworkConnector binding. It also takes the provider's activity-definition and
         * consent body parsers.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionNetworkDataSource(
                @Named("immunizationUrl") baseUrl: String,
                communicationProvider: CommunicationProvider,
                converter: ConsentConverter,
                activityDefinitionPlainConverter: ActivityDefinitionPlainConverter) = ActivityDefinitionNetworkDataSource(
                baseUrl,
                communicationProvider.provideNetworkConnector(),
                communicationProvider.provideActivityDefinitionDTOPlainBodyParser(),
                communicationProvider.provideConsentBodyParser(),
                activityDefinitionPlainConverter,
                converter
        )

        /**
         * Combines the network source with the shared per-filter cache map.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionRepository(
                network: ActivityDefinitionNetworkDataSource,
                caches: MutableMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>
        ) = ActivityDefinitionRepository(
                network,
                caches
        )
    }
}
