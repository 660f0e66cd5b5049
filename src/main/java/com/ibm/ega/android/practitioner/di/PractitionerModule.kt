/*
 * Wires the practitioner feature's Dagger graph from the single PractitionerProvider.Configuration
 * bound in PractitionerComponent. The binder half maps concrete repositories, transformers,
 * identifier functions and the interactor onto the interfaces other classes request, and the
 * provider half builds everything that needs arguments. The configuration's
 * communicationConfiguration feeds the CommunicationProvider, which hands the HTTP client,
 * connected session, Gson and crypto helpers to both network data sources. It also configures the
 * sibling providers for organization, medication, condition, immunization and encounter, whose
 * interactors meet the practitioner interactor and the organization URL prefix in the use case
 * that generates practitioners.
 */
package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerModelTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDataSource
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.GetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailModelTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailNetworkDataSource
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository
import com.ibm.ega.android.practitioner.interactor.PractitionerIdentifierProvider
import com.ibm.ega.android.practitioner.interactor.PractitionerInteractor
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase
import com.ibm.ega.android.practitioner.usecase.GeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.GetPractitionersWithOrganizationsUseCase
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.immunization.ImmunizationProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [PractitionerModule.BinderModule::class, PractitionerModule.ProviderModule::class])
class PractitionerModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindModelTransformer(modelTransformer: PractitionerModelTransformer): ModelTransformer<String?, Practitioner>

        /**
         * This function is the key extractor that provideCache hands to the standard cache, so it
         * decides which practitioners count as the same cache entry.
         */
        @Binds
        fun bindIdentifierProvider(identifierProvider: PractitionerIdentifierProvider): Function1<Practitioner, String>

        /**
         * Any class asking for the generic ModelConverter of codeable concepts receives
         * CodeableConceptConverter.
         */
        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        /**
         * Both repository bindings share String keys and EgaError, and are told apart only by
         * their model type argument, Practitioner here and PractitionerDetail in the next method.
         */
        @Binds
        fun bindRepository(repository: PractitionerRepository): Repository<String, Practitioner, EgaError>

        @Binds
        fun bindPractitionerDetailRepository(repository: PractitionerDetailRepository): Repository<String, PractitionerDetail, EgaError>

        /**
         * The method is named after the class it binds; Dagger reads only the parameter and return
         * types, so the name has no effect on the graph.
         */
        @Binds
        fun PractitionerDetailModelTransformer(modelTransformer: PractitionerDetailModelTransformer)
                : ModelTransformer<String?, PractitionerDetail>

        /**
         * Consumers of EgaPractitionerInteractor, including the two use case providers below,
         * receive PractitionerInteractor.
         */
        @Binds
        fun bindInteractor(interactor: PractitionerInteractor): EgaPractitionerInteractor

        /**
         * Supplies the key function that providePractitionerDetailCache passes to the detail
         * cache.
         */
        @Binds
        fun bindDetailsIdentifierProvider(identifierProvider: PractitionerDetailIdentifierProvider)
                : Function1<PractitionerDetail, String>
    }

    @Module
    class ProviderModule {

        @Provides
        @Singleton
        fun provideCommunicationProvider(
            configuration: PractitionerProvider.Configuration
        ): CommunicationProvider {
            // Both network data sources, the practitioner transformer and the meta and security
            // converters draw on this one CommunicationProvider instance.
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        @Provides
        @Singleton
        fun provideOrganizationProvider(
            configuration: PractitionerProvider.Configuration
        ): OrganizationProvider {
            // The sibling provider gets the same communication configuration wrapped in its own
            // Configuration type, and the same pattern repeats for medication, condition,
            // immunization and encounter.
            return OrganizationProvider.Factory.get(OrganizationProvider.Configuration(configuration.communicationConfiguration))
        }

        @Provides
        @Singleton
        fun provideMecicationProvider(
            configuration: PractitionerProvider.Configuration
        ): MedicationProvider {
            return MedicationProvider.Factory.get(MedicationProvider.Configuration(configuration.communicationConfiguration))
        }

        /**
         * The standard cache keys each Practitioner by the string the bound
         * PractitionerIdentifierProvider returns for it.
         */
        @Provides
        @Singleton
        fun provideCache(identifierProvider: Function1<Practitioner, String>): Cache<String, Practitioner> {
            return Cache.createStandardCache(identifierProvider)
        }

        @Provides
        @Singleton
        fun providePractitionerNetworkDataSource(
            @Named("practitionerUrl") baseUrl: String,
            communicationProvider: CommunicationProvider,
            practitionerNetworkDatasourceTransformer: PractitionerNetworkDatasourceTransformer
        ): PractitionerNetworkDataSource {
            // connect() on the session interactor runs here, while the data source is being built,
            // and because the binding is @Singleton this happens once per component; its result
            // goes in with the OkHttp client, the transformer and the shared Gson.
            return PractitionerNetworkDataSource(
                baseUrl,
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                practitionerNetworkDatasourceTransformer,
                communicationProvider.provideDefaultGson()
            )
        }

        @Provides
        @Singleton
        fun providePractitionerNetworkDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            practitionerConverter: PractitionerConverter
        ): PractitionerNetworkDatasourceTransformer {
            // The transformer receives the encryption facade, data sign factory, meta DTO factory
            // and certificate service from the communication provider, together with the injected
            // practitioner converter.
            return PractitionerNetworkDatasourceTransformer(
                communicationProvider.provideEncryptionFascade(),
                practitionerConverter,
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideCertificateService()
            )
        }

        @Singleton
        @Provides
        @Named("practitionerUrl")
        fun providePractitionerUrl(configuration: PractitionerProvider.Configuration): String {
            // The host is derived from the configured environment's baseUrl(), so switching
            // environments moves the practitioner backend with it; an environment whose baseUrl()
            // returns D yields the practitioner-backend subdomain of D with an api path.
            return "https://practitioner-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        /**
         * Builds the practitioner detail network data source from the same client, connected
         * session and Gson as the practitioner data source, but with the detail transformer.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionNetworkDataSource(
            practitionerNetworkDatasourceTransformer: PractitionerDetailDataSourceTransformer,
            communicationProvider: CommunicationProvider
        ): PractitionerDetailNetworkDataSource {
            return PractitionerDetailNetworkDataSource(
                "",
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                practitionerNetworkDatasourceTransformer,
                communicationProvider.provideDefaultGson()
            )
        }

        /**
         * Keys each cached PractitionerDetail by its localIdentifier, through
         * PractitionerDetailIdentifierProvider.
         */
        @Provides
        @Singleton
        fun providePractitionerDetailCache(identifierProvider: Function1<PractitionerDetail, String>): Cache<String, PractitionerDetail> {
            return Cache.createStandardCache(identifierProvider)
        }

        /**
         * Unlike the practitioner transformer, this one takes only the detail converter and
         * nothing from the communication provider.
         */
        @Provides
        @Singleton
        fun providePractitionerDetailNetworkDatasourceTransformer(practitionerDetailConverter: PractitionerDetailConverter): PractitionerDetailDataSourceTransformer {
            return PractitionerDetailDataSourceTransformer(practitionerDetailConverter)
        }

        /**
         * Serves as the uriReferencePrefix of both use cases below, and its host is derived the
         * same way as the practitioner URL but with the organization-backend subdomain.
         */
        @Named("organizationUrl")
        @Provides
        @Singleton
        fun provideOrganizationUrl(configuration: PractitionerProvider.Configuration): String {
            return "https://organization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        @Singleton
        @Provides
        fun provideConditionProvider(
            configuration: PractitionerProvider.Configuration
        ): ConditionProvider {
            return ConditionProvider.Factory.get(
                ConditionProvider.Configuration(configuration.communicationConfiguration)
            )
        }

        /**
         * Re-exposes the communication provider's converters so that classes in this graph can
         * inject them by their generic ModelConverter types.
         */
        @Singleton
        @Provides
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> {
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
        @Singleton
        fun provideImmunizationProvider(
            configuration: PractitionerProvider.Configuration
        ): ImmunizationProvider {
            return ImmunizationProvider.Factory.get(
                ImmunizationProvider.Configuration(configuration.communicationConfiguration)
            )
        }

        /**
         * Combines the encounter, immunization, medication, organization and condition interactors
         * from the sibling providers with the practitioner interactor and the organization-aware
         * use case. The constructor takes practitionerInteractor before the condition interactor,
         * so the argument order differs from this parameter list.
         */
        @Provides
        @Singleton
        fun provideGeneratePractitionersUseCase(
            encounterProvider: EncounterProvider,
            immunizationProvider: ImmunizationProvider,
            medicationProvider: MedicationProvider,
            organizationProvider: OrganizationProvider,
            conditionProvider: ConditionProvider,
            practitionerInteractor: EgaPractitionerInteractor,
            getPractitionersWithOrganizationsUseCase: EgaGetPractitionersWithOrganizationsUseCase,
            @Named("organizationUrl") uriReferencePrefix: String
        ): EgaGeneratePractitionersUseCase {
            return GeneratePractitionersUseCase(
                encounterProvider.provideEncounterInteractor(),
                immunizationProvider.provideImmunizationInteractor(),
                medicationProvider.provideMedicationInteractor(),
                organizationProvider.provideOrganizationInteractor(),
                practitionerInteractor,
                conditionProvider.provideConditionInteractor(),
                getPractitionersWithOrganizationsUseCase,
                uriReferencePrefix
            )
        }

        /**
         * Requests the concrete PractitionerDetailRepository rather than the Repository interface
         * bound above, though both resolve to that class.
         */
        @Provides
        @Singleton
        fun provideGetPractitionerDetailsUseCase(
            practitionerDetailRepository: PractitionerDetailRepository
        ): EgaGetPractitionerDetailsUseCase {
            return GetPractitionerDetailsUseCase(
                practitionerDetailRepository
            )
        }

        /**
         * Follows the same sibling-provider pattern as organization and medication, and is
         * consumed only by provideGeneratePractitionersUseCase.
         */
        @Provides
        @Singleton
        fun provideEncounterProvider(
            configuration: PractitionerProvider.Configuration
        ): EncounterProvider {
            return EncounterProvider.Factory.get(EncounterProvider.Configuration(configuration.communicationConfiguration))
        }

        @Provides
        fun providesGetPractitionersWithOrganizationsUseCase(
            practitionerInteractor: EgaPractitionerInteractor,
            organizationProvider: OrganizationProvider,
            @Named("organizationUrl") uriReferencePrefix: String
        ): EgaGetPractitionersWithOrganizationsUseCase {
            return GetPractitionersWithOrganizationsUseCase(
                practitionerInteractor,
                organizationProvider.provideOrganizationInteractor(),
                uriReferencePrefix
            )
        }

    }
}
