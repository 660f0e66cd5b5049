/*
 * Supplies the object graph behind DataTransferComponent. The outer module only pulls in two
 * nested modules: one binds the four concrete use cases and interactors to their Ega-prefixed
 * interfaces, and one constructs everything they depend on. Nearly every provider starts from the
 * bound DataTransferProvider.Configuration. Some use it directly to build backend URLs and the
 * profile provider. Others go through the CommunicationProvider it yields, which hands out the
 * HTTP client, Gson, session stream and crypto helpers. Caches, converters, URLs and network data
 * sources are singletons for the component's lifetime, body parsers are reusable, and the session
 * stream is created per injection.
 */
package com.ibm.ega.android.datatransfer.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.delegates.ExportableDelegate
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferCreateDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferNetworkDataSource
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.interactor.DataTransferInteractor
import com.ibm.ega.android.datatransfer.interactor.GetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter
import com.ibm.ega.android.datatransfer.models.converter.DataTransferStateConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider

import com.google.gson.reflect.TypeToken
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable

import io.reactivex.Observable

import javax.inject.Named
import javax.inject.Singleton

const val PROFILE_URL_QUALIFIER = "profileUrl"

/**
 * The component lists only this module, so these includes are what bring both nested modules into
 * the graph.
 */
@Module(includes = [DataTransferModule.BinderModule::class, DataTransferModule.ProviderModule::class])
internal class DataTransferModule {

    @Module
    interface BinderModule {

        @Binds
        fun provideCareProviderUseCase(useCase: CareProviderUseCase): EgaCareProviderUseCase

        @Binds
        fun provideDataPoolSubscriptionInteractor(interactor: DataPoolSubscriptionInteractor): EgaDataPoolSubscriptionInteractor

        @Binds
        fun provideDataTransferInteractor(interactor: DataTransferInteractor): EgaDataTransferInteractor

        @Binds
        fun provideGetDataPoolSubscriptionsUseCase(useCase: GetDataPoolSubscriptionsUseCase): EgaGetDataPoolSubscriptionsUseCase
    }

    @Module
    class ProviderModule {

        /**
         * Singleton cache keyed by each care provider's name, matching the String key type, so
         * repeated lookups within the component share one store.
         */
        @Provides
        @Singleton
        fun provideCareProviderCache(): Cache<in String, CareProvider> {
            return Cache.createStandardCache(CareProvider::name)
        }

        /**
         * Every collaborator except the converters and the URL comes from the shared
         * CommunicationProvider. The session argument is the Observable returned by a fresh
         * connect() call on its session interactor.
         */
        @Provides
        @Singleton
        fun provideCareProviderNetworkDataSource(communicationProvider: CommunicationProvider, careProviderLogConverter: CareProviderLogConverter, careProviderConverter: CareProviderConverter, careProviderResponseConverter: CareProviderResponseConverter, @Named("careProviderUrl") careProviderUrl: String): CareProviderNetworkDataSource {
            return CareProviderNetworkDataSource(
                    baseUrl = careProviderUrl,
                    session = communicationProvider.provideSessionInteractor().connect(),
                    httpClient = communicationProvider.provideOkHttpClient(),
                    encryptionFacade = communicationProvider.provideEncryptionFascade(),
                    publicKeyEncryptorFactory = communicationProvider.providePublicKeyEncryptorFactory(),
                    dataSignFactory = communicationProvider.provideDataSignFactory(),
                    gson = communicationProvider.provideDefaultGson(),
                    logConverter = careProviderLogConverter,
                    careProviderConverter = careProviderConverter,
                    careProviderResponseConverter = careProviderResponseConverter,
                    certificateService = communicationProvider.provideCertificateService()
            )
        }

        /**
         * Both CareProviderNetworkDataSource parameters resolve to the same singleton instance, so
         * the repository and its ExportableDelegate work with one data source.
         */
        @Provides
        @Singleton
        fun provideCareProviderRepository(network: CareProviderNetworkDataSource, cache: Cache<in String, CareProvider>, careProviderNetworkDataSource: CareProviderNetworkDataSource): CareProviderRepository {
            return CareProviderRepository(network = careProviderNetworkDataSource, cache = cache, exportableDelegate = ExportableDelegate(network))
        }

        @Provides
        @Singleton
        fun provideCareProviderResponseConverter(metaConverter: ModelConverter<MetaDTO, Meta>): CareProviderResponseConverter {
            return CareProviderResponseConverter(metaConverter)
        }

        /**
         * Built by placing a fixed host prefix in front of the environment's baseUrl() and
         * appending /api/. The data transfer and profile URLs follow the same pattern with other
         * prefixes.
         */
        @Provides
        @Singleton
        @Named("careProviderUrl")
        fun provideCareProviderUrl(configuration: DataTransferProvider.Configuration): String {
            return "https://careprovider-communication-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        /**
         * Scoped as a singleton, so every provider in this module that asks for a
         * CommunicationProvider within one component gets the same object from a single factory
         * call.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: DataTransferProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        @Reusable
        @Provides
        fun provideDataPoolSubscriptionBodyParser(communicationProvider: CommunicationProvider): BodyParser<DataPoolSubscriptionDTO> {
            return BodyParser(
                    communicationProvider.provideDefaultGson(),
                    object : TypeToken<DataPoolSubscriptionDTO>() {},
                    object : TypeToken<List<DataPoolSubscriptionDTO>>() {}
            )
        }

        /**
         * Keyed by the DataPool of each subscription rather than by a string.
         */
        @Provides
        @Singleton
        fun provideDataPoolSubscriptionCache(): Cache<in DataPool, DataPoolSubscription> {
            return Cache.createStandardCache(DataPoolSubscription::dataPool)
        }

        @Provides
        @Singleton
        fun provideDataPoolSubscriptionConverter(communicationProvider: CommunicationProvider): DataPoolSubscriptionConverter {
            return DataPoolSubscriptionConverter()
        }

        /**
         * Same construction as the subscription parser, but typed for DataExchangeConsentDTO; it
         * is passed as exportBodyParser to the subscription data source.
         */
        @Reusable
        @Provides
        fun provideDataPoolSubscriptionExportBodyParser(communicationProvider: CommunicationProvider): BodyParser<DataExchangeConsentDTO> {
            return BodyParser(
                    communicationProvider.provideDefaultGson(),
                    object : TypeToken<DataExchangeConsentDTO>() {},
                    object : TypeToken<List<DataExchangeConsentDTO>>() {}
            )
        }

        /**
         * States are keyed by the value their getIdentifier() returns.
         */
        @Provides
        @Singleton
        fun provideDataTransferCache(): Cache<in String, DataTransferState> {
            return Cache.createStandardCache(DataTransferState::getIdentifier)
        }

        /**
         * The create and network data sources share the dataTransferUrl and the error converter,
         * but each calls connect() separately for its own session stream.
         */
        @Provides
        @Singleton
        fun provideDataTransferCreateDataSource(communicationProvider: CommunicationProvider, @Named("dataTransferUrl") dataTransferUrl: String, errorMessageConverter: ErrorMessageConverter): DataTransferCreateDataSource {
            return DataTransferCreateDataSource(
                    httpClient = communicationProvider.provideOkHttpClient(),
                    dataTransferUrl = dataTransferUrl,
                    session = communicationProvider.provideSessionInteractor().connect(),
                    errorMessageConverter = errorMessageConverter
            )
        }

        /**
         * Caches whole lists under the identifier of their first state. An empty list has no first
         * element and takes the fallback key, so all empty lists share one entry.
         */
        @Provides
        @Singleton
        fun provideDataTransferFilterCache(): Cache<in String, List<DataTransferState>> {
            return Cache.createStandardCache({ list: List<DataTransferState> -> list.firstOrNull()?.getIdentifier() ?: "" })
        }

        /**
         * Unlike the create data source, this one also gets a DataTransferStateConverter, made
         * here directly rather than injected.
         */
        @Provides
        @Singleton
        fun provideDataTransferNetworkDataSource(communicationProvider: CommunicationProvider, @Named("dataTransferUrl") dataTransferUrl: String, errorMessageConverter: ErrorMessageConverter): DataTransferNetworkDataSource {
            return DataTransferNetworkDataSource(
                    httpClient = communicationProvider.provideOkHttpClient(),
                    dataTransferUrl = dataTransferUrl,
                    session = communicationProvider.provideSessionInteractor().connect(),
                    errorMessageConverter = errorMessageConverter,
                    dataTransferStateConverter = DataTransferStateConverter()
            )
        }

        /**
         * Backend URL shared by the create, network and subscription data sources through the
         * dataTransferUrl qualifier.
         */
        @Provides
        @Singleton
        @Named("dataTransferUrl")
        fun provideDataTransferUrl(configuration: DataTransferProvider.Configuration): String {
            return "https://data-exchange-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> {
            return communicationProvider.provideMetaConverter()
        }

        @Provides
        @Singleton
        fun provideProfileProvider(configuration: DataTransferProvider.Configuration): ProfileProvider {
            return ProfileProvider.Factory.get(
                    ProfileProvider.Configuration(
                            communicationConfiguration = configuration.communicationConfiguration,
                            context = configuration.context,
                            oAuthClientId = configuration.oAuthClientId,
                            identityProviderTag = configuration.identityProviderTag))
        }

        /**
         * Qualified by the shared constant instead of a literal, unlike the other two URLs.
         */
        @Provides
        @Singleton
        @Named(PROFILE_URL_QUALIFIER)
        fun provideProfileUrl(configuration: DataTransferProvider.Configuration): String {
            return "https://user-profile-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> {
            return communicationProvider.provideSecurityModelConverter()
        }

        /**
         * Not scoped, so each injection of Observable<SessionState> triggers its own connect()
         * call.
         */
        @Provides
        fun provideSessionState(communicationProvider: CommunicationProvider): Observable<SessionState> {
            return communicationProvider.provideSessionInteractor().connect()
        }

        /**
         * Uses the network connector rather than the raw OkHttpClient, and talks to the same
         * dataTransferUrl backend as the data transfer sources.
         */
        @Provides
        @Singleton
        fun provideSubscriptionDataPoolDataSource(communicationProvider: CommunicationProvider, bodyParser: BodyParser<DataPoolSubscriptionDTO>, exportbodyParser: BodyParser<DataExchangeConsentDTO>, dataPoolSubscriptionConverter: DataPoolSubscriptionConverter, @Named("dataTransferUrl") dataTransferUrl: String): DataPoolSubscriptionNetworkDataSource {
            return DataPoolSubscriptionNetworkDataSource(
                    baseUrl = dataTransferUrl,
                    networkConnector = communicationProvider.provideNetworkConnector(),
                    bodyParser = bodyParser,
                    exportBodyParser = exportbodyParser,
                    converter = dataPoolSubscriptionConverter
            )
        }

        /**
         * Exposes the profile provider's interactor to the rest of the graph. The provider itself
         * is the singleton from provideProfileProvider.
         */
        @Provides
        @Singleton
        fun provideUserProfileInteractor(profileProvider: ProfileProvider): EgaUserProfileInteractor {
            return profileProvider.provideUserProfileInteractor()
        }

    }
}
