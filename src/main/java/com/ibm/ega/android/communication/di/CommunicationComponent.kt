package com.ibm.ega.android.communication.di

import com.google.gson.Gson
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.EgaNetworkConnector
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

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Singleton
@Component(modules = [CommunicationModule::class])
interface CommunicationComponent {

    /**
     * The configuration binding is required: build() throws IllegalStateException if
     * configuration() was not called first.
     */
    @Component.Builder
    interface MedicationComponentBuilder {
        fun build(): CommunicationComponent

        /**
         * The configuration object is handed to the graph as is, so any binding that injects
         * CommunicationProvider.Configuration receives this same instance.
         */
        @BindsInstance
        fun configuration(configuration: CommunicationProvider.Configuration): MedicationComponentBuilder
    }

    companion object {
        /**
         * Each call builds a new, independent graph with its own singletons, so two calls mean two
         * OkHttpClient, Gson and session instances.
         */
        fun create(configuration: CommunicationProvider.Configuration): CommunicationComponent {
            return DaggerCommunicationComponent
                .builder()
                .configuration(configuration)
                .build()
        }
    }

    /**
     * Every accessor returns dagger.Lazy, so nothing is constructed until get() is called. One
     * Lazy caches its first result; for bindings without a scope, a Lazy from another accessor
     * call can still yield a different instance.
     */
    fun getEncryptionInteractor(): Lazy<EgaEncryptionInteractor>

    fun getMaintenanceInteractor(): Lazy<EgaMaintenanceInteractor>

    fun getFeatureToggleInteractor(): Lazy<EgaFeatureToggleInteractor>

    fun getConsentInteractor(): Lazy<EgaConsentInteractor>

    fun getThirdPartyConsentInteractor(): Lazy<EgaThirdPartyConsentInteractor>

    fun getNetworkConnector(): Lazy<EgaNetworkConnector>

    fun getSessionInteractor(): Lazy<SessionInteractor>

    fun getDataSignFactory(): Lazy<DataSignFactory>

    fun getEncryptionFacade(): Lazy<EncryptionFacade>

    fun getMetaDTOFactory(): Lazy<MetaDTOFactory>

    fun getAsymmetricKeyEncryptorFactory(): Lazy<AsymmetricKeyEncryptorFactory>

    fun getOkHttpClient(): Lazy<OkHttpClient>

    fun getLocalUser(): Lazy<LocalUser>

    fun getRefreshTokenUseCaseProvider(): Lazy<RefreshTokenUseCaseProvider>

    fun getDefaultGson(): Lazy<Gson>

    fun getConditionConverter(): Lazy<ConditionConverter>

    fun getErrorMessageConverter(): Lazy<ModelConverter<ErrorMessageDTO, ErrorMessage>>

    fun getCodeableConceptConverter(): Lazy<ModelConverter<CodeableConceptDTO, CodeableConcept>>

    fun getPublicKeyEncryptorFactory(): Lazy<PublicKeyEncryptor.Factory>

    fun getEncryptionKeyFactory(): Lazy<EncryptionKeyFactory>

    fun getMetaConverter(): Lazy<ModelConverter<MetaDTO, Meta>>

    fun getSecurityModelConverter(): Lazy<ModelConverter<SecurityDTO, SymmetricKey>>

    fun getCertificateService(): Lazy<CertificateService>

    fun getActivityDefinitionDTOPlainBodyParser(): Lazy<BodyParser<ActivityDefinitionDTOPlain>>

    fun getActivityDefinitionPlainConverter(): Lazy<ActivityDefinitionPlainConverter>

    fun getConsentBodyParser(): Lazy<BodyParser<ConsentDTO>>
}
