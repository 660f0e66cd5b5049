/*
 * Wires the document feature's object graph in two nested modules. The binder module maps concrete
 * interactors to the interfaces the component exposes. The provider module builds everything else
 * from the bound DocumentProvider.Configuration. Most providers start from the singleton
 * CommunicationProvider and take from it the HTTP client, session, encryption, signing, Gson and
 * certificate services, which they pass into the network data sources. Backend URLs are derived
 * from the environment's base URL and kept apart by @Named qualifiers. Practitioner, profile and
 * medical case providers are created from the same communication configuration.
 */
package com.ibm.ega.document.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.converter.KvConnectWrapperConverter
import com.ibm.ega.document.data.repository.documents.DocumentNetworkDataSource
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperNetworkDataSource
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperTransformer
import com.ibm.ega.document.data.repository.sources.DocumentSourceNetworkDataSource
import com.ibm.ega.document.data.repository.types.DocumentTypeNetworkDataSource
import com.ibm.ega.document.interactor.DocumentInteractorImpl
import com.ibm.ega.document.interactor.DocumentSourceInteractor
import com.ibm.ega.document.interactor.DocumentTypeInteractor
import com.ibm.ega.document.interactor.KvConnectWrapperInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.usecase.DocumentDownloadUseCase
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import com.ibm.ega.document.usecase.MultiImagesUploadUseCase
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Named
import javax.inject.Singleton

/**
 * The includes list pulls both nested modules into the component so their bindings join one graph.
 * The outer class declares no bindings of its own.
 */
@Module(includes = [DocumentModule.BinderModule::class, DocumentModule.ProviderModule::class])
internal class DocumentModule {

    @Module
    interface BinderModule {

        /**
         * The component's documentSourceInteractor accessor resolves through this mapping.
         * provideKvConnectWrapperInteractor asks for the concrete DocumentSourceInteractor type
         * directly instead.
         */
        @Binds
        fun bindDocumentSourceInteractor(interactor: DocumentSourceInteractor): Listable<DocumentSource, EgaError>

        @Binds
        fun bindDocumentTypeInteractor(interactor: DocumentTypeInteractor): Listable<DocumentType, EgaError>

        @Binds
        fun provideDocumentInteractor(interactorImpl: DocumentInteractorImpl): EgaDocumentInteractor
    }

    @Module
    class ProviderModule {

        /**
         * Singleton scope means this component obtains its CommunicationProvider once, and every
         * provider below draws on that same instance.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: DocumentProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        /**
         * The cache's key function reads each Document's localIdentifier.
         */
        @Provides
        @Singleton
        fun provideDocumentCache(): Cache<in String, Document> = Cache.createStandardCache(Document::localIdentifier)

        @Provides
        @Singleton
        fun provideDocumentDownloadUseCase(interactor: EgaDocumentInteractor): EgaDocumentDownloadUseCase =
            DocumentDownloadUseCase(interactor)

        /**
         * connect() on the session interactor is called once, when this singleton is first
         * created. documentOutputDir is the same cache directory that the KV Connect data source
         * and the multi-image use case receive.
         */
        @Provides
        @Singleton
        fun provideDocumentNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("documentUrl") documentUrl: String,
            documentOutputDir: File,
            converter: DocumentConverter
        ): DocumentNetworkDataSource =
            DocumentNetworkDataSource(
                documentOutputDir,
                documentUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideDataSignFactory(),
                converter,
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideCertificateService()
            )

        @Provides
        fun provideDocumentOutputDirectory(configuration: DocumentProvider.Configuration): File {
            val cacheDirectory = File(configuration.context.cacheDir, "docs/")
            cacheDirectory.mkdirs()
            return cacheDirectory
        }

        /**
         * Document sources are keyed by their text property, the same key function the document
         * type cache uses.
         */
        @Provides
        @Singleton
        fun provideDocumentSourceCache(): Cache<in String, DocumentSource> =
            Cache.createStandardCache(DocumentSource::text)

        /**
         * This data source gets the shared client, the document URL and a connected session, but
         * no Gson.
         */
        @Provides
        @Singleton
        fun provideDocumentSourceNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("documentUrl") documentUrl: String
        ): DocumentSourceNetworkDataSource =
            DocumentSourceNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                documentUrl,
                communicationProvider.provideSessionInteractor().connect()
            )

        @Provides
        @Singleton
        fun provideDocumentTypeCache(): Cache<in String, DocumentType> =
            Cache.createStandardCache(DocumentType::text)

        /**
         * Unlike the source data source, this one also receives the default Gson.
         */
        @Provides
        @Singleton
        fun provideDocumentTypeNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("documentUrl") documentUrl: String
        ): DocumentTypeNetworkDataSource =
            DocumentTypeNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                documentUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideDefaultGson()
            )

        @Named("documentUrl")
        @Provides
        @Singleton
        fun provideDocumentUrl(configuration: DocumentProvider.Configuration): String {
            return "https://document-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(communicationProvider: CommunicationProvider): EgaFeatureToggleInteractor =
            communicationProvider.provideFeatureToggleInteractor()

        /**
         * KV Connect wrapper resources are keyed by their identifier.
         */
        @Provides
        @Singleton
        fun provideKvConnectWrapperCache(): Cache<in String, KvConnectWrapperResource> =
            Cache.createStandardCache(KvConnectWrapperResource::identifier)

        /**
         * The interactor combines the KV Connect repository with source, type, practitioner and
         * user-profile lookups. Its uriReferencePrefix is the practitioner location URL, not the
         * document URL.
         */
        @Provides
        @Singleton
        fun provideKvConnectWrapperInteractor(
            repository: KvConnectWrapperRepository,
            documentSourceInteractor: DocumentSourceInteractor,
            documentTypeInteractor: DocumentTypeInteractor,
            practitionerInteractor: EgaPractitionerInteractor,
            profileProvider: ProfileProvider,
            @Named("practitionerLocationUrl") uriReferencePrefix: String
        ): EgaKvConnectWrapperInteractor {
            return KvConnectWrapperInteractor(
                repository,
                documentSourceInteractor,
                documentTypeInteractor,
                practitionerInteractor,
                profileProvider.provideUserProfileInteractor(),
                uriReferencePrefix
            )
        }

        /**
         * The encryption facade is fetched twice, once for the transformer and once for the data
         * source. Files are written under the shared documentOutputDir as their tempDirectory.
         */
        @Provides
        @Singleton
        fun provideKvConnectWrapperNetworkDataSource(
            converter: KvConnectWrapperConverter,
            @Named("documentUrl") documentUrl: String,
            communicationProvider: CommunicationProvider,
            documentOutputDir: File
        ): KvConnectWrapperNetworkDataSource {
            // The second constructor parameter keeps its default value
            val transformer = KvConnectWrapperTransformer(
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                dataSignFactory = communicationProvider.provideDataSignFactory(),
                converter = converter,
                certificateService = communicationProvider.provideCertificateService()
            )
            return KvConnectWrapperNetworkDataSource(
                tempDirectory = documentOutputDir,
                baseUrl = documentUrl,
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                httpClient = communicationProvider.provideOkHttpClient(),
                session = communicationProvider.provideSessionInteractor().connect(),
                gson = communicationProvider.provideDefaultGson(),
                metaConverter = communicationProvider.provideMetaConverter(),
                transformer = transformer
            )
        }

        /**
         * The medical case interactor comes from the MedicalCaseProvider singleton below, not
         * directly from the CommunicationProvider.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider): EgaMedicalCaseInteractor =
            medicalCaseProvider.provideMedicalCaseInteractor()

        /**
         * Only the communication configuration is passed on, wrapped in MedicalCaseProvider's own
         * Configuration type.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseProvider(configuration: DocumentProvider.Configuration): MedicalCaseProvider =
            MedicalCaseProvider.Factory.get(MedicalCaseProvider.Configuration(configuration.communicationConfiguration))

        /**
         * The File parameter is unqualified, and provideDocumentOutputDirectory is the only File
         * provider here. The use case therefore receives the docs/ cache directory.
         */
        @Provides
        @Singleton
        fun provideMultiImagesUploadUseCase(interactor: EgaDocumentInteractor,
                                            file: File): EgaMultiImagesUploadUseCase =
            MultiImagesUploadUseCase(interactor, file)

        @Provides
        @Singleton
        fun providePractitionerInteractor(practitionerProvider: PractitionerProvider): EgaPractitionerInteractor {
            return practitionerProvider.providePractitionerInteractor()
        }

        @Provides
        @Singleton
        @Named("practitionerLocationUrl")
        fun providePractitionerLocationUrl(configuration: DocumentProvider.Configuration): String {
            return "https://practitioner-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/practitioners/"
        }

        @Provides
        @Singleton
        fun providePractitionerProvider(configuration: DocumentProvider.Configuration): PractitionerProvider {
            // The practitioner provider is built only from the communication configuration.
            return PractitionerProvider.Factory.get(PractitionerProvider.Configuration(configuration.communicationConfiguration))
        }

        /**
         * Unlike the other sibling providers, the profile provider also needs the Android context,
         * the OAuth client id and the identity provider tag from the configuration.
         */
        @Provides
        @Singleton
        fun provideProfileProvider(configuration: DocumentProvider.Configuration): ProfileProvider =
            ProfileProvider.Factory.get(
                ProfileProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )

        /**
         * The communication layer's converter from SecurityDTO to SymmetricKey is exposed here so
         * it can be injected elsewhere in the graph.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()
    }
}
