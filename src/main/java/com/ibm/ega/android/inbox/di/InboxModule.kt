/*
 * Builds the inbox object graph for Dagger, starting from the InboxProvider.Configuration that the
 * component builder binds. That configuration feeds the CommunicationProvider, the
 * DocumentProvider.Configuration and the "inboxUrl" string. These in turn are combined with the
 * provider's encryption, signing, certificate and network services to build the two network data
 * sources. Bindings marked @Singleton are created once per component and shared by every consumer.
 * The interactor is bound to InboxInteractorImpl, while the two use cases are built fresh on each
 * request and wrap that shared interactor.
 */
package com.ibm.ega.android.inbox.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.inbox.EgaInboxInteractor
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.inbox.data.converter.InboxMessageConverter
import com.ibm.ega.android.inbox.data.repository.inbox.InboxDocumentNetworkDataSource
import com.ibm.ega.android.inbox.data.repository.inbox.InboxNetworkDataSource
import com.ibm.ega.android.inbox.interactor.InboxInteractorImpl
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.android.inbox.transformer.InboxDatasourceTransformer
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase
import com.ibm.ega.android.inbox.usecase.LoadInboxDocumentUseCase
import com.ibm.ega.android.inbox.usecase.LoadInboxMessageListUseCase
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.data.DocumentDatasourceTransformer
import com.ibm.ega.document.util.FileUtils
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import javax.inject.Singleton

/**
 * Provides dependencies for the Inbox.
 */
@Module(
    includes = [InboxModule.BinderModule::class,
        InboxModule.ProviderModule::class]
)
/**
 * Listing both nested modules in includes means that installing only InboxModule in the component
 * also brings in their bindings. The outer class holds the communication, cache, directory and
 * document data source providers.
 */
class InboxModule {

    /**
     * Provides the [CommunicationProvider.Configuration]
     */
    @Provides
    @Singleton
    fun provideCommunicationConfiguration(): CommunicationProvider.Configuration =
        CommunicationProvider.Configuration(
            Environment.Test
        )

    /**
     * Provides the [CommunicationProvider].
     */
    @Provides
    @Singleton
    fun provideCommunicationProvider(configuration: InboxProvider.Configuration): CommunicationProvider =
        CommunicationProvider.Factory.get(configuration.communicationConfiguration)

    /**
     * Provides the output [File] for received documents.
     */
    @Provides
    fun provideDocumentOutputDirectory(documentConfiguration: DocumentProvider.Configuration): File {
        // The directory sits under the app's cache directory taken from the document
        // configuration. This method has no @Singleton, so every injection builds a new File and
        // calls mkdirs again. Its boolean result is discarded, so an existing directory is simply
        // reused.
        return File(documentConfiguration.context.cacheDir, "docs/").apply { mkdirs() }
    }

    /**
     * Provides the [Cache] for [InboxMessage].
     * Cache Identifier is [InboxMessage.identifier].
     */
    @Provides
    @Singleton
    fun provideInboxCache(): Cache<in String, InboxMessage> =
        Cache.createStandardCache<String, InboxMessage>(InboxMessage::identifier)

    /**
     * Exposes the CommunicationProvider's converter from SecurityDTO to SymmetricKey as a single
     * shared instance in the graph, so that it can be injected wherever that converter type is
     * requested.
     */
    @Provides
    @Singleton
    fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
        communicationProvider.provideSecurityModelConverter()

    /**
     * Provides the [InboxDocumentNetworkDataSource].
     * @param communicationProvider The [CommunicationProvider].
     */
    @Provides
    @Singleton
    fun provideInboxDocumentNetworkDataSource(
        communicationProvider: CommunicationProvider,
        outputDirectory: File,
        documentConverter: DocumentConverter,
        metaConverter: MetaConverter,
        @Named("inboxUrl") baseUrl: String
    ): InboxDocumentNetworkDataSource =
        InboxDocumentNetworkDataSource(
            tempDir = outputDirectory,
            metaConverter = metaConverter,
            transformer = DocumentDatasourceTransformer(
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                dataSignFactory = communicationProvider.provideDataSignFactory(),
                converter = documentConverter,
                certificateService = communicationProvider.provideCertificateService()
            ),
            networkConnector = communicationProvider.provideNetworkConnector(),
            fileUtils = FileUtils()
        )

    /**
     * Groups the providers that derive values from InboxProvider.Configuration. The document
     * configuration it builds copies the communication configuration, context, OAuth client id and
     * identity provider tag unchanged from the inbox configuration.
     */
    @Module
    class ProviderModule {

        /**
         * Provides the [DocumentProvider.Configuration].
         */
        @Provides
        @Singleton
        fun provideDocumentProvider(configuration: InboxProvider.Configuration): DocumentProvider.Configuration =
            DocumentProvider.Configuration(
                communicationConfiguration = configuration.communicationConfiguration,
                context = configuration.context,
                oAuthClientId = configuration.oAuthClientId,
                identityProviderTag = configuration.identityProviderTag
            )

        /**
         * Provides the [InboxNetworkDataSource].
         * @param communicationProvider The [CommunicationProvider].
         */
        @Provides
        @Singleton
        fun provideInboxNetworkDataSource(
            communicationProvider: CommunicationProvider,
            documentConverter: DocumentConverter,
            @Named("inboxUrl") baseUrl: String
        ): InboxNetworkDataSource =
            InboxNetworkDataSource(
                baseUrl = baseUrl,
                gson = communicationProvider.provideDefaultGson(),
                transformer = InboxDatasourceTransformer(
                    communicationProvider.provideEncryptionFascade(),
                    InboxMessageConverter(documentConverter)
                ),
                networkConnector = communicationProvider.provideNetworkConnector()
            )

        /**
         * Provides the polished url for the inbox.
         */
        @Provides
        @Named("inboxUrl")
        @Singleton
        fun provideInboxUrl(configuration: InboxProvider.Configuration): String {
            return "https://inbox-backend." + configuration.communicationConfiguration.environment.baseUrl() + "/api/"
        }

        /**
         * Provides the load message list use case.
         */
        @Provides
        fun provideLoadInboxMessageListUseCase(inboxInteractor: EgaInboxInteractor): EgaLoadInboxMessageListUseCase {
            // This binding has no scope, so each request creates a new
            // LoadInboxMessageListUseCase. Every instance still receives the same interactor,
            // because InboxInteractorImpl is @Singleton. The component hands this out through
            // Lazy, so the use case is only built when get() is first called.
            return LoadInboxMessageListUseCase(inboxInteractor)
        }

        /**
         * Provides the load document use case.
         */
        @Provides
        fun provideLoadInboxDocumentUseCase(inboxInteractor: EgaInboxInteractor): EgaLoadInboxDocumentUseCase {
            // This follows the same pattern as the list use case: a new unscoped instance on each
            // request, wrapping the shared singleton interactor.
            return LoadInboxDocumentUseCase(inboxInteractor)
        }
    }

    @Module
    interface BinderModule {
        /**
         * Provides the accessible inbox interactor.
         */
        @Binds
        fun bindInboxInteractor(inboxInteractor: InboxInteractorImpl): EgaInboxInteractor

        fun bindListUseCase(usecase: LoadInboxMessageListUseCase): EgaLoadInboxMessageListUseCase

        fun bindDocumentUseCase(usecase: LoadInboxDocumentUseCase): EgaLoadInboxDocumentUseCase
    }
}
