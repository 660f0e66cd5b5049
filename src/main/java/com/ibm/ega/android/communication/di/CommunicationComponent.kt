/*
 * Declares the dependency graph for the communication layer. A caller passes a
 * CommunicationProvider.Configuration into create, which binds it so that CommunicationModule's
 * providers can read it, and gets back a component exposing interactors, HTTP pieces, encryption
 * factories, converters and body parsers. Every accessor returns a Dagger Lazy, so nothing behind
 * it is built until get() is first called, and that Lazy returns the same object on later calls.
 */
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

/**
 * Singleton-scoped bindings are shared only within one component instance, so two calls to create
 * yield two separate graphs, each with its own copies.
 */
@Singleton
@Component(modules = [CommunicationModule::class])
interface CommunicationComponent {

    /**
     * build is only valid after configuration has been supplied, because Dagger's builder throws
     * IllegalStateException when a BindsInstance value is missing.
     */
    @Component.Builder
    interface MedicationComponentBuilder {
        fun build(): CommunicationComponent

        /**
         * Binds the given object directly into the graph, so any provider that asks for a
         * CommunicationProvider.Configuration receives this exact instance rather than a newly
         * constructed one.
         */
        @BindsInstance
        fun configuration(configuration: CommunicationProvider.Configuration): MedicationComponentBuilder
    }

    companion object {
        /**
         * Convenience entry point that runs the builder steps in the required order: configuration
         * first, then build.
         */
        fun create(configuration: CommunicationProvider.Configuration): CommunicationComponent {
            return DaggerCommunicationComponent
                .builder()
                .configuration(configuration)
                .build()
        }
    }

    /**
     * Returning a Lazy lets callers obtain the accessor cheaply and put off constructing the
     * interactor and its dependencies until first use.
     */
    val encryptionInteractor: Lazy<EgaEncryptionInteractor>

    val maintenanceInteractor: Lazy<EgaMaintenanceInteractor>

    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>

    val consentInteractor: Lazy<EgaConsentInteractor>

    val thirdPartyConsentInteractor: Lazy<EgaThirdPartyConsentInteractor>

    val networkConnector: Lazy<EgaNetworkConnector>

    val sessionInteractor: Lazy<SessionInteractor>

    val dataSignFactory: Lazy<DataSignFactory>

    val encryptionFacade: Lazy<EncryptionFacade>

    val metaDTOFactory: Lazy<MetaDTOFactory>

    val asymmetricKeyEncryptorFactory: Lazy<AsymmetricKeyEncryptorFactory>

    val okHttpClient: Lazy<OkHttpClient>

    val localUser: Lazy<LocalUser>

    val refreshTokenUseCaseProvider: Lazy<RefreshTokenUseCaseProvider>

    val defaultGson: Lazy<Gson>

    val conditionConverter: Lazy<ConditionConverter>

    /**
     * Converters are exposed through the generic ModelConverter type, so the module decides which
     * implementation serves each DTO-to-model pair.
     */
    val errorMessageConverter: Lazy<ModelConverter<ErrorMessageDTO, ErrorMessage>>

    val codeableConceptConverter: Lazy<ModelConverter<CodeableConceptDTO, CodeableConcept>>

    val publicKeyEncryptorFactory: Lazy<PublicKeyEncryptor.Factory>

    val encryptionKeyFactory: Lazy<EncryptionKeyFactory>

    val metaConverter: Lazy<ModelConverter<MetaDTO, Meta>>

    val securityModelConverter: Lazy<ModelConverter<SecurityDTO, SymmetricKey>>

    val certificateService: Lazy<CertificateService>

    /**
     * Body parsers are typed by the DTO they produce, so consumers can request a parser for
     * ActivityDefinitionDTOPlain or ConsentDTO without naming a concrete class.
     */
    val activityDefinitionDTOPlainBodyParser: Lazy<BodyParser<ActivityDefinitionDTOPlain>>

    val activityDefinitionPlainConverter: Lazy<ActivityDefinitionPlainConverter>

    val consentBodyParser: Lazy<BodyParser<ConsentDTO>>
}
