/*
 * Wires the KV connect feature for Dagger. BinderModule maps the two interactor interfaces to
 * their implementations, and ProviderModule derives everything else from the bound
 * KvConnectProvider.Configuration. The configuration builds a CommunicationProvider, which
 * supplies Gson, converters, the network connector and the session interactor. The same
 * configuration also seeds the profile, inbox and document providers. Backend URLs are composed
 * from the environment's base URL and passed, together with the body parsers, into
 * KVConnectNetworkDatasource, whose constructor takes the inbox URL before the profile URL.
 * Because both are plain Strings, swapping them would still compile. The datasource, a message
 * cache and the document wrapper interactor are then combined in the singleton
 * KVConnectRepository.
 */
package com.ibm.ega.android.kvconnect.di

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.RequestResult
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageModelTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import com.ibm.ega.android.kvconnect.interactor.consent.KvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.interactor.kvconnect.KvConnectInteractorImpl
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import okhttp3.Headers
import java.io.File
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [(KvConnectModule.BinderModule::class), (KvConnectModule.ProviderModule::class)])
class KvConnectModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindConsentInteractor(consentInteractor: KvConnectConsentInteractor): EgaKvConnectConsentInteractor

        @Binds
        fun provideKvConnectInteractor(interactor: KvConnectInteractorImpl): EgaKvConnectInteractor

    }

    @Module
    class ProviderModule {

        /* Communication provider */

        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: KvConnectProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Gson is taken from the communication layer rather than built here, so all three body
         * parsers below share its configuration.
         */
        @Provides
        @Singleton
        fun provideGson(communicationProvider: CommunicationProvider): Gson =
            communicationProvider.provideDefaultGson()

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        /**
         * The connector is a singleton and is passed to the singleton datasource, so every KV
         * connect request built there goes through this one instance.
         */
        @Provides
        @Singleton
        fun provideNetworkConnector(communicationProvider: CommunicationProvider): EgaNetworkConnector =
            communicationProvider.provideNetworkConnector()

        /**
         * This provider is unscoped, so each consumer triggers a fresh provideSessionInteractor()
         * call on the shared CommunicationProvider. Whether that call returns a new object is
         * decided by CommunicationProvider.
         */
        @Provides
        fun provideSessionInteractor(communicationProvider: CommunicationProvider): SessionInteractor =
            communicationProvider.provideSessionInteractor()


        /* User profile access */
        @Provides
        @Singleton
        @Named("profileUrl")
        fun provideProfileUrl(configuration: KvConnectProvider.Configuration): String =
            "https://user-profile-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Has the same shape as the profile URL: a host prefix, the environment's base URL, then
         * /api/ with a trailing slash. The datasource receives this value as its first constructor
         * argument.
         */
        @Provides
        @Named("inboxProviderUrl")
        @Singleton
        fun provideInboxBackendProviderUrl(configuration: KvConnectProvider.Configuration): String =
            "https://inbox-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * The profile, inbox and document providers are each built from the same four
         * configuration fields, in this order: communication configuration, context, OAuth client
         * id, identity provider tag.
         */
        @Provides
        @Singleton
        fun provideProfileProvider(configuration: KvConnectProvider.Configuration): ProfileProvider =
            ProfileProvider.Factory.get(
                ProfileProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                ))

        @Provides
        @Singleton
        fun provideUserProfileInteractor(profileProvider: ProfileProvider): EgaUserProfileInteractor =
            profileProvider.provideUserProfileInteractor()

        /**
         * Appends userprofile/services/kvconnect/ to the profile URL without a leading slash, so
         * it relies on that URL already ending in /api/ to produce a single separator.
         */
        @Provides
        @Singleton
        @Named("kvConnect")
        fun provideKvConnectServieUrl(@Named("profileUrl") baseUrl: String): String =
            "${baseUrl}userprofile/services/kvconnect/"

        @Provides
        @Singleton
        fun provideInboxProvider(configuration: KvConnectProvider.Configuration): InboxProvider =
            InboxProvider.Factory.get(
                InboxProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                ))

        @Provides
        @Singleton
        fun provideInboxInteractor(inboxProvider: InboxProvider): EgaInboxInteractor =
            inboxProvider.provideInboxInteractor()

        @Provides
        @Singleton
        fun provideDocumentProvider(configuration: KvConnectProvider.Configuration): DocumentProvider {
            return DocumentProvider.Factory.get(
                DocumentProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )
        }

        /**
         * The wrapper interactor from the document module goes to the repository below, not to the
         * network datasource.
         */
        @Provides
        @Singleton
        fun provideKvConnectWrapperInteractor(documentProvider: DocumentProvider): EgaKvConnectWrapperInteractor =
            documentProvider.provideKvConnectWrapperInteractor()

        @Provides
        fun provideDocumentOutputDirectory(configuration: KvConnectProvider.Configuration): File {
            // File only names the docs/ path under the context's cache directory and does not
            // create the directory. Because this is the cache directory, Android may clear its
            // contents.
            return File(configuration.context.cacheDir, "docs/")
        }

        /* REPOSITORY and DATASOURCES */
        @Provides
        @Singleton
        fun provideKvConnectNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("profileUrl") userProfileUrl: String,
            @Named("inboxProviderUrl") inboxBackendUrl: String,
            transformer: KVConnectMessageTransformer,
            converter: ConsentConverter,
            networkConnector: EgaNetworkConnector,
            messageReferenceBodyParser: BodyParser<KVConnect.MessageReference>,
            kVConnectProfileBodyParser: BodyParser<KVConnect.Profile>,
            kvConnectMessageDTOBodyParser: BodyParser<KvConnectMessageDTO>
        ): KVConnectNetworkDatasource = KVConnectNetworkDatasource(
            inboxBackendUrl,
            userProfileUrl,
            networkConnector,
            transformer,
            converter,
            communicationProvider.provideConsentBodyParser(),
            messageReferenceBodyParser,
            kVConnectProfileBodyParser,
            kvConnectMessageDTOBodyParser
        )

        /**
         * This provider is unscoped, but here its consumer is the singleton datasource, so the
         * datasource keeps the one transformer and output directory it was built with.
         */
        @Provides
        fun provideKVConnectMessageTransformer(documentOutputDirectory: File): KVConnectMessageTransformer =
            KVConnectMessageTransformer(documentOutputDirectory)


        @Provides
        @Singleton
        fun provideKVConnectRepository(
            kvConnectNetworkDatasource: KVConnectNetworkDatasource,
            kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor
        ): KVConnectRepository {
            // The cache is built from the message identifier accessor. Since the repository is
            // @Singleton, this cache instance lives as long as the component.
            return KVConnectRepository(
                kvConnectNetworkDatasource,
                Cache.createStandardCache(KVConnect.Message::identifier),
                KVConnectMessageModelTransformer(),
                kvConnectWrapperInteractor
            )
        }

        @Provides
        @Reusable
        fun provideMessageReferenceBodyParser(gson: Gson): BodyParser<KVConnect.MessageReference> =
            BodyParser(gson, object : TypeToken<KVConnect.MessageReference>() {},
                object : TypeToken<List<KVConnect.MessageReference>>() {})

        @Provides
        @Reusable
        fun providekVConnectProfileBodyParser(gson: Gson): BodyParser<KVConnect.Profile> =
            BodyParser(gson, object : TypeToken<KVConnect.Profile>() {},
                object : TypeToken<List<KVConnect.Profile>>() {})

        @Provides
        @Reusable
        fun providekvConnectMessageDTOBodyParser(gson: Gson): BodyParser<KvConnectMessageDTO> =
            BodyParser(gson, object : TypeToken<KvConnectMessageDTO>() {},
                object : TypeToken<List<KvConnectMessageDTO>>() {})
    }
}
