/*
 * Declares the Dagger bindings for the communication layer: HTTP clients, JSON parsing, model
 * converters, encryption helpers, backend URLs, network data sources and interactors. Almost
 * everything derives from a CommunicationProvider.Configuration that the graph must bind; its
 * environment yields each backend URL, and its user agent, fixed key pair and local user feed
 * single bindings. The shared singleton OkHttpClient, Gson and error-message converter combine
 * into the EgaNetworkConnector, which the consent, third-party consent and encryption data sources
 * build on. One singleton SessionInteractor is shared by the token interceptor, the network
 * connector, the feature-toggle data source and the toggle interactor.
 */
package com.ibm.ega.android.communication.di

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.delegates.CacheClearableDelegate
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.converter.EvidenceConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.FhirResourceConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.SecurityModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.data.repositories.consent.ConsentNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.FixedEncryptionKeyFactory
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.AcceptHeaderInterceptor
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.MaintenanceInteractor
import com.ibm.ega.android.communication.http.MaintenanceNetworkDataSource
import com.ibm.ega.android.communication.http.NetworkConnector
import com.ibm.ega.android.communication.http.RequestIdHeaderInterceptor
import com.ibm.ega.android.communication.http.UserAgentHeaderInterceptor
import com.ibm.ega.android.communication.interactor.consent.ConsentInteractor
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.interactor.encryption.EncryptionInteractor
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
import com.ibm.ega.android.communication.interactor.thirdpartyapp.ThirdPartyConsentInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.interactor.toggle.FeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.dto.EvidenceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ContentProviderDetails
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.Evidence
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.models.items.condition.ConditionContract
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.communication.models.mapper.CertificateAdapter
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter
import com.ibm.ega.android.communication.models.mapper.QuantityUnitAdapter
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.ContentProviderDetailsDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionInteractorImpl
import com.ibm.ega.android.communication.session.TokenInterceptor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.health.common.gson.buildGson
import com.ibm.health.common.http.httpConfig
import dagger.Lazy
import dagger.Provides
import dagger.Reusable
import dagger.Module
import java.security.cert.X509Certificate
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Listing the nested modules in includes means installing CommunicationModule in a component pulls
 * in all three.
 */
@Module(
    includes = [
        CommunicationModule.BinderModule::class,
        CommunicationModule.ProviderModule::class,
        CommunicationModule.OkHttpClientModule::class
    ]
)
/**
 * The outer class declares no bindings itself; it only groups the nested modules.
 */
class CommunicationModule {

    @Module
    class ProviderModule {

        /**
         * Starts from the shared httpConfig client rather than the OkHttpClient bound below, so
         * this client carries none of the Accept, User-Agent, token or request-id interceptors.
         * Redirects are switched off, so a redirect response reaches the maintenance data source
         * unchanged instead of being followed to the identity provider target.
         */
        @Provides
        @Singleton
        fun provide(configuration: CommunicationProvider.Configuration): EgaMaintenanceInteractor =
            MaintenanceInteractor(
                MaintenanceNetworkDataSource(
                    httpConfig.okHttpClient
                        .newBuilder()
                        .followRedirects(false)
                        .followSslRedirects(false)
                        .build(),
                    configuration.environment.identityProviderUrl()
                )
            )

        /**
         * Both TypeTokens are anonymous subclasses, which lets Gson see the full generic type at
         * runtime despite erasure; the second one covers JSON arrays of the same DTO.
         */
        @Provides
        @Reusable
        fun provideActivityDefinitionDTOPlainBodyParser(gson: Gson): BodyParser<ActivityDefinitionDTOPlain> {
            return BodyParser(
                gson,
                object : TypeToken<ActivityDefinitionDTOPlain>() {},
                object : TypeToken<List<ActivityDefinitionDTOPlain>>() {}
            )
        }

        @Provides
        @Singleton
        fun provideAsymmetricKeyEncryptorFactory(): AsymmetricKeyEncryptorFactory =
            AsymmetricKeyEncryptorFactory()

        /**
         * Receives the same singleton cache as provideFeatureToggleCache; the requested type must
         * match Cache<in String, ToggleConfig> exactly, variance included, or Dagger treats it as
         * a different key.
         */
        @Provides
        @Singleton
        fun provideCacheClearable(cache: Cache<in String, ToggleConfig>): CacheClearableDelegate =
            CacheClearableDelegate(cache)

        /**
         * The return type is inferred as CertificateService, and that inferred type is the Dagger
         * binding key.
         */
        @Singleton
        @Provides
        fun provideCertificateService(configuration: CommunicationProvider.Configuration) =
            CertificateService(configuration.environment)

        @Provides
        @Singleton
        fun provideCodeableConceptConverter(
            codingConverter: @JvmSuppressWildcards CodingConverter
        ): @JvmSuppressWildcards ModelConverter<CodeableConceptDTO, CodeableConcept> =
            CodeableConceptConverter(codingConverter)

        @Provides
        @Singleton
        fun provideCodingConverter(): @JvmSuppressWildcards ModelConverter<CodingDTO, Coding> =
            CodingConverter()

        /**
         * Every converter is requested by its concrete class, not through the ModelConverter
         * bindings in this module. Dagger's Lazy delays creating FhirResourceConverter until its
         * first get() and then returns that same instance on every call.
         */
        @Provides
        @Singleton
        fun provideConditionConverter(
            metaConverter: MetaConverter,
            codeableConceptConverter: CodeableConceptConverter,
            conditionVerificationStatusConverter: ConditionVerificationStatusConverter,
            referenceConverter: ReferenceConverter,
            fhirResourceConverterLazy: Lazy<FhirResourceConverter>,
            periodConverter: PeriodConverter,
            extensionConverter: ExtensionConverter,
            evidenceConverter: EvidenceConverter
        ): @JvmSuppressWildcards ModelConverter<ConditionDTO, ConditionContract> =
            ConditionConverter(
                metaConverter,
                codeableConceptConverter,
                conditionVerificationStatusConverter,
                referenceConverter,
                fhirResourceConverterLazy,
                periodConverter,
                extensionConverter,
                evidenceConverter
            )

        @Provides
        @Named("configurationUrl")
        @Singleton
        fun provideConfigurationUrl(configuration: CommunicationProvider.Configuration): String =
            "https://ega-configuration-backend.${configuration.environment.baseUrl()}/api/"

        /**
         * Same two-token parser pattern as the activity-definition parser, here for consent DTOs.
         */
        @Provides
        @Reusable
        fun provideConsentBodyParser(gson: Gson): BodyParser<ConsentDTO> {
            return BodyParser(
                gson,
                object : TypeToken<ConsentDTO>() {},
                object : TypeToken<List<ConsentDTO>>() {}
            )
        }

        /**
         * The URL is chosen by the consentUrl qualifier; the connector, parser and converter are
         * the singletons or reusables bound in this module.
         */
        @Provides
        @Singleton
        fun provideConsentDataSource(
            networkConnector: EgaNetworkConnector,
            bodyParser: BodyParser<ConsentDTO>,
            converter: ConsentConverter,
            @Named("consentUrl")
            consentUrl: String
        ): ConsentNetworkDataSource =
            ConsentNetworkDataSource(consentUrl, networkConnector, bodyParser, converter)

        /**
         * Despite the method name, the bound type is ConsentConverter, the type that
         * provideConsentDataSource requests.
         */
        @Provides
        @Singleton
        fun provideConsentHistoryConverter(
            consentLogEntryConverter: ConsentLogEntryConverter,
            codeableConceptPlainConverter: CodeableConceptPlainConverter
        ): ConsentConverter =
            ConsentConverter(consentLogEntryConverter, codeableConceptPlainConverter)

        /**
         * The Ega-prefixed type is the binding key handed to consumers; ConsentInteractor is the
         * implementation behind it.
         */
        @Provides
        @Singleton
        fun provideConsentInteractor(consentRepository: ConsentRepository): EgaConsentInteractor =
            ConsentInteractor(consentRepository)

        /**
         * Built the same way as the configuration URL, with the consent-backend host label.
         */
        @Provides
        @Named("consentUrl")
        @Singleton
        fun provideConsentUrl(configuration: CommunicationProvider.Configuration): String =
            "https://consent-backend.${configuration.environment.baseUrl()}/api/"

        @Provides
        @Singleton
        fun provideContentProviderDetailsConverter(): @JvmSuppressWildcards ModelConverter<ContentProviderDetailsDTO, ContentProviderDetails> =
            ContentProviderDetailsConverter()

        @Provides
        @Singleton
        fun provideDataSignFactory(): DataSignFactory = DataSignFactory()

        @Provides
        @Singleton
        fun provideEncryptionFacade(): EncryptionFacade = EncryptionFacade()

        /**
         * Shares the singleton EncryptionFacade bound above with any other consumer of that
         * binding.
         */
        @Provides
        @Singleton
        fun provideEncryptionInteractor(
            encryptionRepository: EncryptionRepository,
            encryptionFacade: EncryptionFacade
        ): EgaEncryptionInteractor =
            EncryptionInteractor(encryptionRepository, encryptionFacade)

        /**
         * With a fixed key pair in the configuration, the freshly created factory is wrapped in
         * FixedEncryptionKeyFactory; otherwise the created factory is bound as is. Either way the
         * binding is created once per component.
         */
        @Provides
        @Singleton
        fun provideEncryptionKeyFactory(configuration: CommunicationProvider.Configuration): EncryptionKeyFactory =
            with(EncryptionKeyFactory.Creator.create()) {
                // Copying the property into a local val reads it once and allows the smart cast to
                // non-null in the branch below.
                val fixedKeyPair = configuration.fixedKeyPair
                if (fixedKeyPair != null) {
                    // Inside with, this is the factory returned by Creator.create(), which becomes
                    // the wrapped delegate.
                    FixedEncryptionKeyFactory(this, fixedKeyPair)
                } else {
                    this
                }
            }

        /**
         * This data source gets Gson directly rather than a BodyParser, unlike the consent data
         * source.
         */
        @Provides
        @Singleton
        fun provideEncryptionNetworkDataSource(
            networkConnector: EgaNetworkConnector,
            gson: Gson,
            @Named("encryptionUrl")
            encryptionUrl: String
        ): EncryptionNetworkDataSource =
            EncryptionNetworkDataSource(encryptionUrl, networkConnector, gson)

        /**
         * Built the same way as the configuration URL, with the key-exchange-backend host label.
         */
        @Provides
        @Named("encryptionUrl")
        @Singleton
        fun provideEncryptionUrl(configuration: CommunicationProvider.Configuration): String =
            "https://key-exchange-backend.${configuration.environment.baseUrl()}/api/"

        /**
         * This single converter instance is shared by the network connector and the feature-toggle
         * data source.
         */
        @Provides
        @Singleton
        fun provideErrorMessageConverter(): @JvmSuppressWildcards ModelConverter<ErrorMessageDTO, ErrorMessage> =
            ErrorMessageConverter()

        @Provides
        @Singleton
        fun provideEvidenceConverter(
            referenceConverter: ReferenceConverter
        ): @JvmSuppressWildcards ModelConverter<EvidenceDTO, Evidence> =
            EvidenceConverter(referenceConverter)

        /**
         * Entries are keyed by each ToggleConfig's localIdentifier, which is passed as the key
         * selector.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleCache(): Cache<in String, ToggleConfig> =
            Cache.createStandardCache(ToggleConfig::localIdentifier)

        /**
         * Unlike the other data sources, this one is given the raw OkHttpClient and the result of
         * session.connect() instead of the EgaNetworkConnector. connect() runs once, when this
         * singleton is first created.
         */
        @Provides
        @Singleton
        fun provideFeatureToggleDataSource(
            session: SessionInteractor,
            httpClient: OkHttpClient,
            gson: Gson,
            errorMessageConverter: @JvmSuppressWildcards ModelConverter<ErrorMessageDTO, ErrorMessage>,
            egaConfigurationConverter: EgaConfigurationConverter,
            @Named("configurationUrl")
            configurationUrl: String
        ): FeatureToggleNetworkDataSource =
            FeatureToggleNetworkDataSource(
                configurationUrl,
                session.connect(),
                httpClient,
                gson,
                egaConfigurationConverter,
                errorMessageConverter
            )

        /**
         * All Gson-based parsing in the module uses this one instance, so the adapters registered
         * here apply to every BodyParser and connector.
         */
        @Provides
        @Singleton
        fun provideGson(): Gson =
            buildGson(false) { builder ->
                builder.registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter())
                // QuantityUnitAdapter is passed without a constructor call, so it is a Kotlin
                // object and the same adapter instance serves every registration.
                builder.registerTypeAdapter(QuantityUnit::class.java, QuantityUnitAdapter)
                // A hierarchy adapter also matches subclasses; runtime certificates are concrete
                // subclasses of X509Certificate, which an exact-type registration would not match.
                builder.registerTypeHierarchyAdapter(X509Certificate::class.java, CertificateAdapter())
            }

        /**
         * Unscoped, so every injection reads configuration.localUser again.
         */
        @Provides
        fun provideLocalUser(configuration: CommunicationProvider.Configuration): LocalUser =
            configuration.localUser

        /**
         * The content-provider converter is requested by concrete class, while the security
         * converter comes through its ModelConverter binding from provideSecurityModelConverter.
         */
        @Provides
        @Singleton
        fun provideMetaConverter(
            contentProviderDetailsConverter: ContentProviderDetailsConverter,
            securityModelConverter: @JvmSuppressWildcards ModelConverter<SecurityDTO, SymmetricKey>
        ): @JvmSuppressWildcards ModelConverter<MetaDTO, Meta> {
            return MetaConverter(
                contentProviderDetailsConverter,
                securityModelConverter
            )
        }

        /**
         * Binds the shared MetaDTOFactory.default rather than creating a new factory.
         */
        @Provides
        @Singleton
        fun provideMetaDTOFactory(): MetaDTOFactory =
            MetaDTOFactory.default

        /**
         * Wraps the interceptor-equipped singleton OkHttpClient; sessionInteractor.connect() is
         * evaluated once, when this singleton is created, and its result is kept for the
         * connector's lifetime.
         */
        @Provides
        @Singleton
        fun provideNetworkConnector(
            okHttpClient: OkHttpClient,
            sessionInteractor: SessionInteractor,
            gson: Gson,
            errorMessageConverter: @JvmSuppressWildcards ModelConverter<ErrorMessageDTO, ErrorMessage>
        ): EgaNetworkConnector =
            NetworkConnector(
                okHttpClient,
                sessionInteractor.connect(),
                gson,
                errorMessageConverter
            )

        /**
         * The binding key is the inferred type PublicKeyEncryptor.Factory.
         */
        @Provides
        @Singleton
        fun providePublicKeyEncryptorFactory() = PublicKeyEncryptor.Factory()

        @Provides
        @Singleton
        fun provideRefreshTokenUseCaseProvider(): RefreshTokenUseCaseProvider = RefreshTokenUseCaseProvider()

        @Provides
        @Singleton
        fun provideSecurityModelConverter(): @JvmSuppressWildcards ModelConverter<SecurityDTO, SymmetricKey> =
            SecurityModelConverter()

        /**
         * A single session per component; the token interceptor, the network connector, the toggle
         * data source and the toggle interactor all receive this instance.
         */
        @Provides
        @Singleton
        fun provideSessionInteractor(): SessionInteractor =
            SessionInteractorImpl()

        /**
         * The URL comes from the thirdPartyConsentUrl qualifier, so this data source talks to the
         * identity provider, not to a base-URL backend.
         */
        @Provides
        @Singleton
        fun provideThirdPartyConsentDataSource(
            networkConnector: EgaNetworkConnector,
            @Named("thirdPartyConsentUrl")
            consentUrl: String
        ): ThirdPartyConsentNetworkDataSource =
            ThirdPartyConsentNetworkDataSource(consentUrl, networkConnector)

        @Provides
        @Singleton
        fun provideThirdPartyConsentInteractor(consentRepository: ThirdPartyConsentRepository): EgaThirdPartyConsentInteractor =
            ThirdPartyConsentInteractor(consentRepository)

        /**
         * Unlike the other URLs, this one is not built from baseUrl(); it reuses the identity
         * provider URL that the maintenance data source also targets.
         */
        @Provides
        @Named("thirdPartyConsentUrl")
        @Singleton
        fun provideThirdPartyConsentUrl(configuration: CommunicationProvider.Configuration): String =
            configuration.environment.identityProviderUrl()

        /**
         * Arguments are passed in a different order from the parameter list, session first and
         * then the repository.
         */
        @Provides
        @Singleton
        fun provideToggleInteractor(
            toggleRepository: FeatureToggleRepository,
            sessionInteractor: SessionInteractor
        ): EgaFeatureToggleInteractor =
            FeatureToggleInteractor(sessionInteractor, toggleRepository)
    }

    /**
     * Builds the authenticated client used by the network connector and the toggle data source.
     */
    @Module
    class OkHttpClientModule {

        /**
         * newBuilder() keeps the shared httpConfig client's configuration and adds to it.
         * Application interceptors run in the order they were added, so each request gets the
         * Accept header, then the User-Agent, then passes the token interceptor, then gets the
         * request-id header.
         */
        @Provides
        @Singleton
        fun provideOkHttpClient(
            configuration: CommunicationProvider.Configuration,
            tokenInterceptor: TokenInterceptor
        ): OkHttpClient =
            httpConfig.okHttpClient
                .newBuilder()
                .followRedirects(true)
                .addInterceptor(AcceptHeaderInterceptor())
                .addInterceptor(UserAgentHeaderInterceptor(configuration.httpUserAgent))
                .addInterceptor(tokenInterceptor)
                .addInterceptor(RequestIdHeaderInterceptor())
                .build()

        /**
         * Unscoped, so each injection creates a new interceptor; in this module its only consumer
         * is the singleton client, so one instance is created there.
         */
        @Provides
        fun provideTokenInterceptor(
            refreshTokenUseCaseProvider: RefreshTokenUseCaseProvider,
            sessionInteractor: SessionInteractor
        ): TokenInterceptor =
            TokenInterceptor(refreshTokenUseCaseProvider, sessionInteractor)
    }

    /**
     * Declares no bindings; it is still listed in the outer module's includes.
     */
    @Module
    interface BinderModule
}
