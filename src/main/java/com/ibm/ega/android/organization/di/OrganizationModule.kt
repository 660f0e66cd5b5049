/*
 * Wires the organization feature into Dagger by binding concrete classes to the interfaces
 * consumers inject and by building singletons from the feature configuration. Control starts at
 * OrganizationProvider.Configuration. That configuration yields the backend URL and a single
 * CommunicationProvider. Encryption, signing, session, HTTP and JSON services are all taken from
 * that one CommunicationProvider. Those services feed OrganizationNetworkDataSourceTransformer and
 * then OrganizationNetworkDataSource. Dagger pulls in both nested modules through the includes
 * list, so their bindings and providers resolve in one graph.
 */
package com.ibm.ega.android.organization.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Repository
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.organization.data.repositories.OrganisationRepository
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSource
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.organization.interactor.OrganizationInteractor

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Organization module
 *
 * Provides instances for [OrganizationProvider]
 */
@Module(includes = [OrganizationModule.BinderModule::class, OrganizationModule.ProviderModule::class])
internal class OrganizationModule {

    @Module
    internal interface BinderModule {
        /**
         * Any request for Repository<String, Organization, EgaError> receives the injectable
         * OrganisationRepository.
         */
        @Binds
        fun bindRepository(repository: OrganisationRepository): Repository<String, Organization, EgaError>

        @Binds
        fun bindMetaConverter(converter: MetaConverter): ModelConverter<MetaDTO, Meta>

        @Binds
        fun bindOrganizationInteractor(organisationInteractor: OrganizationInteractor): EgaOrganizationInteractor

        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>
    }

    @Module
    internal class ProviderModule {
        @Singleton
        @Provides
        @Named("organizationUrl")
        fun provideOrganizationUrl(configuration: OrganizationProvider.Configuration): String {
            return "https://organization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        /**
         * Keys cached organizations by localIdentifier, the same key function
         * OrganizationInteractor passes to StandardInteractor.
         */
        @Singleton
        @Provides
        fun provideCache() =
            Cache.createStandardCache<String, Organization>(Organization::localIdentifier)

        @Singleton
        @Provides
        fun provideCommunicationProvider(configuration: OrganizationProvider.Configuration)
                : CommunicationProvider {
            // Built from only the communicationConfiguration part of the feature configuration;
            // every other provider here draws its services from this single instance.
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        @Singleton
        @Provides
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> {
            return communicationProvider.provideSecurityModelConverter()
        }


        /**
         * Assembles the transformer from four services of the shared CommunicationProvider plus
         * the injected OrganizationConverter.
         */
        @Singleton
        @Provides
        fun provideOrganizationNetworkDatasourceTransformer(
            communicationProvider: CommunicationProvider,
            organizationConverter: OrganizationConverter
        ): OrganizationNetworkDataSourceTransformer {
            return OrganizationNetworkDataSourceTransformer(
                communicationProvider.provideEncryptionFascade(),
                organizationConverter,
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideCertificateService()
            )
        }

        @Singleton
        @Provides
        fun provideAppointmentNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("organizationUrl") organizationUrl: String,
            organizationNetworkDataSourceTransformer: OrganizationNetworkDataSourceTransformer
        ): OrganizationNetworkDataSource {
            // connect() on the session interactor runs when this singleton is first built, and
            // that session is then held by the data source.
            return OrganizationNetworkDataSource(
                baseUrl = organizationUrl,
                session = communicationProvider.provideSessionInteractor().connect(),
                httpClient = communicationProvider.provideOkHttpClient(),
                gson = communicationProvider.provideDefaultGson(),
                organizationNetworkDataSourceTransformer = organizationNetworkDataSourceTransformer
            )
        }
    }
}
