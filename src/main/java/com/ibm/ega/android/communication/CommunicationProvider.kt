/*
 * Builds the communication layer's object graph from a Configuration and hands out its parts.
 * Instances are made through Factory.create, since the constructor is private; construction first
 * runs initEgaCommon and then creates one CommunicationComponent from the configuration, which the
 * provider keeps for its whole life. Every provide method is a one-line delegation that calls
 * get() on the matching component entry, so what each returns, and whether repeated calls share an
 * instance, is decided by the component and not here. Configuration carries the environment, a
 * user agent defaulting to egaUserAgent, an optional fixed key pair and a local user defaulting to
 * LocalUser.DefaultUser.
 */
package com.ibm.ega.android.communication

import com.google.gson.Gson
import com.ibm.ega.android.common.initEgaCommon
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.di.CommunicationComponent
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.egaUserAgent
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import java.security.KeyPair
import okhttp3.OkHttpClient

/**
 * [CommunicationProvider] provides access to all public components of the communication layer.
 *
 * @see com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
 * @see com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
 */
class CommunicationProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    /**
     * Configuration parameters for [CommunicationProvider].
     *
     * @property environment [Environment] "PROD", "PRE_PROD", "DEV" or "TEST".
     * @property httpUserAgent the user agent header string.
     * @property fixedKeyPair the optional fixed [KeyPair] used to en- and decrypt symmetric keys
     * @property localUser [LocalUser] to specify the logged in user.
     */
    data class Configuration(
        val environment: Environment,
        val httpUserAgent: String = egaUserAgent,
        val fixedKeyPair: KeyPair? = null,
        val localUser: LocalUser = LocalUser.DefaultUser
    )

    /**
     * Kotlin runs init blocks and property initializers in the order they are declared, so this
     * block must stay above component: the common setup then happens before
     * CommunicationComponent.create reads the configuration. Moving it below component would build
     * the whole graph first and only then run initEgaCommon.
     */
    init {
        /**
         * This sits in the instance init block, so it runs on every construction of a provider and
         * not once per process; building a second provider calls it again.
         */
        initEgaCommon()
    }

    /**
     * Created once per provider, right after the init block, from the configuration handed to the
     * constructor. The class keeps no other reference to that configuration, so the environment,
     * user agent, key pair and local user reach the provide methods only through this component.
     * All provide methods read from this one component, which makes every object they return part
     * of the same graph for this provider.
     */
    private val component: CommunicationComponent = CommunicationComponent.create(configuration)

    /** @see CommunicationComponent.activityDefinitionDTOPlainBodyParser */
    fun provideActivityDefinitionDTOPlainBodyParser(): BodyParser<ActivityDefinitionDTOPlain> =
        component.activityDefinitionDTOPlainBodyParser.get()

    /** @see CommunicationComponent.activityDefinitionPlainConverter */
    fun provideActivityDefinitionPlainConverter(): ActivityDefinitionPlainConverter =
        component.activityDefinitionPlainConverter.get()

    /** @see CommunicationComponent.asymmetricKeyEncryptorFactory */
    fun provideAsymmetricKeyEncryptorFactory(): AsymmetricKeyEncryptorFactory =
        component.asymmetricKeyEncryptorFactory.get()

    /** @see CommunicationComponent.certificateService */
    fun provideCertificateService(): CertificateService = component.certificateService.get()

    /** @see CommunicationComponent.codeableConceptConverter */
    fun provideCodeableConceptConverter(): ModelConverter<CodeableConceptDTO, CodeableConcept> =
        component.codeableConceptConverter.get()

    /** @see CommunicationComponent.conditionConverter */
    fun provideConditionConverter(): ConditionConverter = component.conditionConverter.get()

    /** @see CommunicationComponent.consentBodyParser */
    fun provideConsentBodyParser(): BodyParser<ConsentDTO> = component.consentBodyParser.get()

    /** @see CommunicationComponent.consentInteractor */
    fun provideConsentInteractor(): EgaConsentInteractor = component.consentInteractor.get()

    /** @see CommunicationComponent.dataSignFactory */
    fun provideDataSignFactory(): DataSignFactory = component.dataSignFactory.get()

    /** @see CommunicationComponent.defaultGson */
    fun provideDefaultGson(): Gson = component.defaultGson.get()

    /** @see CommunicationComponent.encryptionFacade */
    fun provideEncryptionFascade(): EncryptionFacade = component.encryptionFacade.get()

    /** @see CommunicationComponent.encryptionInteractor */
    fun provideEncryptionInteractor(): EgaEncryptionInteractor = component.encryptionInteractor.get()

    /** @see CommunicationComponent.encryptionKeyFactory */
    fun provideEncryptionKeyFactory(): EncryptionKeyFactory = component.encryptionKeyFactory.get()

    /** @see CommunicationComponent.errorMessageConverter */
    fun provideErrorMessageConverter(): ModelConverter<ErrorMessageDTO, ErrorMessage> =
        component.errorMessageConverter.get()

    /** @see CommunicationComponent.featureToggleInteractor */
    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor =
        component.featureToggleInteractor.get()

    /** @see CommunicationComponent.localUser */
    fun provideLocalUser(): LocalUser = component.localUser.get()

    /** @see CommunicationComponent.maintenanceInteractor */
    fun provideMaintenanceInteractor(): EgaMaintenanceInteractor =
        component.maintenanceInteractor.get()

    /** @see CommunicationComponent.metaConverter */
    fun provideMetaConverter(): ModelConverter<MetaDTO, Meta> = component.metaConverter.get()

    /** @see CommunicationComponent.metaDTOFactory */
    fun provideMetaDtoFactory(): MetaDTOFactory = component.metaDTOFactory.get()

    /** @see CommunicationComponent.networkConnector */
    fun provideNetworkConnector(): EgaNetworkConnector = component.networkConnector.get()

    /** @see CommunicationComponent.okHttpClient */
    fun provideOkHttpClient(): OkHttpClient = component.okHttpClient.get()

    /** @see CommunicationComponent.publicKeyEncryptorFactory */
    fun providePublicKeyEncryptorFactory(): PublicKeyEncryptor.Factory =
        component.publicKeyEncryptorFactory.get()

    /** @see CommunicationComponent.refreshTokenUseCaseProvider */
    fun provideRefreshTokenUseCaseProvider(): RefreshTokenUseCaseProvider =
        component.refreshTokenUseCaseProvider.get()

    /** @see CommunicationComponent.securityModelConverter */
    fun provideSecurityModelConverter(): ModelConverter<SecurityDTO, SymmetricKey> =
        component.securityModelConverter.get()

    /** @see CommunicationComponent.sessionInteractor */
    fun provideSessionInteractor(): SessionInteractor = component.sessionInteractor.get()

    /** @see CommunicationComponent.thirdPartyConsentInteractor */
    fun provideThirdPartyConsentInteractor(): EgaThirdPartyConsentInteractor =
        component.thirdPartyConsentInteractor.get()

    /**
     * Factory class for creating [CommunicationProvider] instances.
     */
    object Factory : DependencyProvider.Factory<Configuration, CommunicationProvider>() {
        // Builds a provider directly from the given configuration; this override caches nothing,
        // so two calls with equal Configuration values still produce two separate providers, each
        // with its own component. Because Configuration is a data class with defaults, a caller
        // can pass only the environment, for example Configuration(Environment.Dev), and get
        // egaUserAgent as the user agent, no fixed key pair and LocalUser.DefaultUser.
        override fun create(configuration: Configuration) = CommunicationProvider(configuration)
    }

}
