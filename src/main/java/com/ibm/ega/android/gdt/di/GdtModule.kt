/*
 * Wires up the GDT feature's object graph for Dagger. The outer module only holds qualifier names
 * and includes the nested ProviderModule, which declares every binding. Everything starts from the
 * GdtProvider.Configuration bound on the component: its communicationConfiguration creates one
 * CommunicationProvider. That provider then supplies the network connector, HTTP client,
 * converters, session stream and encryption helpers that go to the data sources. Backend URLs are
 * built from the configured environment and are told apart only by @Named qualifiers, and the
 * organization and practitioner providers use the same communication configuration.
 */
package com.ibm.ega.android.gdt.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.GdtProvider
import com.ibm.ega.android.gdt.converter.GdtProfileConverter
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileNetworkDataSource
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository
import com.ibm.ega.android.gdt.interactor.GdtProfileInteractor
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase
import com.ibm.ega.android.gdt.usecase.GdtRegistrationUseCase
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider

import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * DI-Module for [GdtComponent] (*Dagger*).
 */

@Module(includes = [GdtModule.ProviderModule::class])
internal class GdtModule {

    /**
     * These qualifier names are shared by the providers and the consuming parameters. Several
     * bindings are plain Strings, so the qualifier is the only thing that tells them apart.
     */
    companion object {
        const val GDT_CONSENT_URL_QUALIFIER = "consentUrl"
        const val GDT_IDENTITY_PROVIDER_URL_QUALIFIER = "identityProviderUrl"
        const val GDT_PROFILE_URL_QUALIFIER = "gdtProfileUrl"
        const val ORGANIZATION_URL_QUALIFIER = "organizationUrl"
    }

    @Module
    class ProviderModule {

        /**
         * Builds the user-profile-backend subdomain of the environment's baseUrl() with a fixed
         * gdt service path, and is injected into GdtConsentNetworkDataSource below.
         */
        @Singleton
        @Named(GDT_CONSENT_URL_QUALIFIER)
        @Provides
        fun provideRevokeConsentUrl(configuration: GdtProvider.Configuration): String =
            "https://user-profile-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/userprofile/services/gdt"

        @Singleton
        @Provides
        fun provideGdtConsentNetworkDataSource(
            @Named(GDT_CONSENT_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider
        ): GdtConsentNetworkDataSource {
            // Gets the connector straight from the communication provider rather than through the
            // EgaNetworkConnector binding, though both come from provideNetworkConnector().
            return GdtConsentNetworkDataSource(baseUrl, communicationProvider.provideNetworkConnector())
        }

        /**
         * Profiles are keyed by their localIdentifier.
         */
        @Singleton
        @Provides
        fun provideGdtProfileCache(): Cache<String, GdtProfile> = Cache.createStandardCache(GdtProfile::localIdentifier)


        @Singleton
        @Provides
        fun provideGdtProfileInteractor(gdtRepository: GdtProfileRepository): EgaGdtProfileInteractor =
            GdtProfileInteractor(gdtRepository)

        /**
         * Base URL for GdtProfileNetworkDataSource: the practitioner-backend subdomain of
         * baseUrl() plus /api/.
         */
        @Singleton
        @Provides
        @Named(GDT_PROFILE_URL_QUALIFIER)
        fun provideGdtProfileUrl(configuration: GdtProvider.Configuration): String =
            "https://practitioner-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * The organization backend URL is passed as uriReferencePrefix. The practitioner
         * interactor is taken from PractitionerProvider instead of being bound on its own.
         */
        @Provides
        @Singleton
        fun provideGdtRegistrationUseCase(
            gdtProfileInteractor: EgaGdtProfileInteractor,
            practitionerProvider: PractitionerProvider,
            organizationInteractor: EgaOrganizationInteractor,
            @Named(ORGANIZATION_URL_QUALIFIER) uriReferencePrefix: String
        ): EgaGdtRegistrationUseCase =
            GdtRegistrationUseCase(
                gdtProfileInteractor,
                practitionerProvider.providePractitionerInteractor(),
                organizationInteractor,
                uriReferencePrefix
            )

        @Singleton
        @Provides
        fun provideGdtRepository(gdtConsentNetworkDataSource: GdtConsentNetworkDataSource): GdtRepository =
            GdtRepository(gdtConsentNetworkDataSource)

        /**
         * Unlike the other URLs, this one is taken as it stands from the environment rather than
         * built from baseUrl().
         */
        @Singleton
        @Named(GDT_IDENTITY_PROVIDER_URL_QUALIFIER)
        @Provides
        fun provideIdentityProviderUrl(configuration: GdtProvider.Configuration): String =
            configuration.communicationConfiguration.environment.identityProviderUrl()

        /**
         * This binding and the next two re-expose objects from the single CommunicationProvider,
         * so they can be requested by type in this graph.
         */
        @Singleton
        @Provides
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        @Provides
        @Singleton
        fun provideNetworkConnector(communicationProvider: CommunicationProvider): EgaNetworkConnector =
            communicationProvider.provideNetworkConnector()

        @Provides
        @Singleton
        fun provideOkHttpClient(communicationProvider: CommunicationProvider): OkHttpClient =
            communicationProvider.provideOkHttpClient()

        @Provides
        @Singleton
        fun provideOrganizationInteractor(organizationProvider: OrganizationProvider): EgaOrganizationInteractor =
            organizationProvider.provideOrganizationInteractor()

        @Provides
        @Singleton
        fun provideOrganizationProvider(configuration: GdtProvider.Configuration): OrganizationProvider =
            OrganizationProvider.Factory.get(
                OrganizationProvider.Configuration(
                    communicationConfiguration = configuration.communicationConfiguration
                )
            )

        /**
         * Organization backend base URL, used as the registration use case's uriReferencePrefix.
         */
        @Provides
        @Named(ORGANIZATION_URL_QUALIFIER)
        @Singleton
        fun provideOrganizationUrl(configuration: GdtProvider.Configuration): String =
            "https://organization-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Gathers the session stream, HTTP client, profile converter and the encryption, signing,
         * metadata and certificate helpers from the one CommunicationProvider. The session comes
         * from its own connect() call, not from the SessionState binding.
         */
        @Singleton
        @Provides
        fun provideGdtProfileNetworkDataSource(
            @Named(GDT_PROFILE_URL_QUALIFIER) baseUrl: String,
            communicationProvider: CommunicationProvider,
            procedureConverter: GdtProfileConverter,
            okHttpClient: OkHttpClient
        ): GdtProfileNetworkDataSource = GdtProfileNetworkDataSource(
            baseUrl = baseUrl,
            session = communicationProvider.provideSessionInteractor().connect(),
            httpClient = okHttpClient,
            converter = procedureConverter,
            encryptionFacade = communicationProvider.provideEncryptionFascade(),
            gson = communicationProvider.provideDefaultGson(),
            dataSignFactory = communicationProvider.provideDataSignFactory(),
            metaDTOFactory = communicationProvider.provideMetaDtoFactory(),
            certificateService = communicationProvider.provideCertificateService()
        )

        /**
         * This binding is unscoped, so each injection point calls connect() again and gets its own
         * Observable.
         */
        @Provides
        fun provideSessionState(communicationProvider: CommunicationProvider): Observable<SessionState> {
            return communicationProvider.provideSessionInteractor().connect()
        }

        /**
         * Created once per component from the host's communication configuration. Most other
         * bindings here derive their objects from it.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: GdtProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Built the same way as the organization provider, from the same communication
         * configuration.
         */
        @Provides
        @Singleton
        fun providePractitionerProvider(configuration: GdtProvider.Configuration): PractitionerProvider =
            PractitionerProvider.Factory.get(
                PractitionerProvider.Configuration(communicationConfiguration = configuration.communicationConfiguration)
            )

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()
    }
}
