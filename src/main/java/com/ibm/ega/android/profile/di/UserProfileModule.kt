/*
 * Wires the user-profile and terms features: converters, the terms network source and repository,
 * the user-profile network source and cache, and the interactor and use-case bindings that
 * ProfileComponent exposes. Most objects come from CommunicationProvider or are built from it, and
 * nearly every provider is singleton-scoped, so each of those factory calls runs once per
 * component. Terms data flows from TermsNetworkDataSource through TermsRepository and
 * TermsInteractor into LoadOrStoreTermsUseCase. UserProfileNetworkDataSource combines HTTP,
 * session, encryption and converters against the URL bound under "profileUrl".
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource
import com.ibm.ega.android.profile.interactor.TermsConsentInteractor
import com.ibm.ega.android.profile.interactor.TermsInteractor
import com.ibm.ega.android.profile.interactor.UserProfileInteractor
import com.ibm.ega.android.profile.model.converter.CoreDataConverter
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter
import com.ibm.ega.android.profile.model.converter.TermConverter
import com.ibm.ega.android.profile.model.converter.UserProfileConverter
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.android.profile.usecase.ClearProfileUseCase
import com.ibm.ega.android.profile.usecase.LoadOrStoreTermsUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * CommonModule is also listed directly on ProfileComponent; Dagger installs a module once however
 * often it is included, so this adds no duplicate bindings.
 */
@Module(includes = [UserProfileModule.ProviderModule::class, UserProfileModule.BinderModule::class, CommonModule::class])
internal class UserProfileModule {

	@Module
	internal class ProviderModule {
		/**
		 * Both core-data converters take the meta converter straight from CommunicationProvider,
		 * each through its own call to provideMetaConverter().
		 */
		@Provides
		@Singleton
		fun provideCoreDataConverter(communicationProvider: CommunicationProvider): CoreDataConverter =
			CoreDataConverter(communicationProvider.provideMetaConverter())

		@Provides
		@Singleton
		fun provideExtendedCoreDataConverter(communicationProvider: CommunicationProvider): ExtendedCoreDataConverter =
			ExtendedCoreDataConverter(communicationProvider.provideMetaConverter())

		@Provides
		@Singleton
		fun provideCodingConverter(): ModelConverter<CodingDTO, Coding> = CodingConverter()

		/**
		 * The parameter asks for the concrete CodingConverter type, which is a different binding
		 * key from the ModelConverter<CodingDTO, Coding> provided just above.
		 */
		@Provides
		@Singleton
		fun provideCodeableConceptConverter(coding: CodingConverter): ModelConverter<CodeableConceptDTO, CodeableConcept> =
			CodeableConceptConverter(coding)

		@Provides
		@Singleton
		fun provideTermsNetworkDataSource(
			communicationProvider: CommunicationProvider,
			@Named("staticContentUrl") staticContentUrl: String,
			@Named("staticContentExternalUrl") staticWebContentUrl: String,
			configuration: ProfileProvider.Configuration,
			termConverter: TermConverter
		): TermsNetworkDataSource = TermsNetworkDataSource(
			communicationProvider.provideOkHttpClient(),
			staticContentUrl,
			staticWebContentUrl,
			configuration.identityProviderTag,
			termConverter,
			communicationProvider.provideDefaultGson(),
			communicationProvider.provideErrorMessageConverter()
		)

		/**
		 * Singleton, so the converter injected into TermsNetworkDataSource is the one instance per
		 * component.
		 */
		@Provides
		@Singleton
		fun provideTermConverter(): TermConverter = TermConverter()

		@Provides
		@Singleton
		fun provideTermsRepository(
			network: TermsNetworkDataSource,
			profilePreferencesDataSource: ProfilePreferencesDataSource
		): TermsRepository = TermsRepository(network, profilePreferencesDataSource)

		@Provides
		@Named("staticContentUrl")
		@Singleton
		fun provideProfileUrl(configuration: ProfileProvider.Configuration): String =
			"https://static-content.${configuration.communicationConfiguration.environment.baseUrl()}/"

		/**
		 * Unlike staticContentUrl, this value is fixed and ignores the configuration.
		 */
		@Provides
		@Named("staticContentExternalUrl")
		@Singleton
		fun provideStaticWebContentUrl(): String =
			"https://health-app.example/"

		/**
		 * Exposes CommunicationProvider's meta converter under its ModelConverter type; the
		 * core-data converter providers above call provideMetaConverter() themselves instead of
		 * using this binding.
		 */
		@Provides
		@Singleton
		fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
			communicationProvider.provideMetaConverter()

		@Provides
		@Singleton
		fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
			communicationProvider.provideSecurityModelConverter()

		/**
		 * Entries are keyed by UserProfile::id, so profiles are looked up by their id string.
		 */
		@Provides
		@Singleton
		fun provideUserProfileCache(): Cache<in String, UserProfile> =
			Cache.createStandardCache(UserProfile::id)

		/**
		 * Named arguments make the order irrelevant here. baseUrl comes from the "profileUrl"
		 * qualifier, a different key from "staticContentUrl". The session is the result of
		 * connect() on the session interactor, taken once because the provider is
		 * singleton-scoped.
		 */
		@Provides
		@Singleton
		fun provideUserProfileNetwork(
			communicationProvider: CommunicationProvider,
			@Named("profileUrl") profileUrl: String,
			converter: UserProfileConverter,
			consentConverter: ConsentConverter,
			extendedCoreDataConverter: ExtendedCoreDataConverter
		): UserProfileNetworkDataSource = UserProfileNetworkDataSource(
			httpClient = communicationProvider.provideOkHttpClient(),
			session = communicationProvider.provideSessionInteractor().connect(),
			converter = converter,
			converterConsent = consentConverter,
			extendedCoreDataConverter = extendedCoreDataConverter,
			encryptionFacade = communicationProvider.provideEncryptionFascade(),
			gson = communicationProvider.provideDefaultGson(),
			metaDTOFactory = communicationProvider.provideMetaDtoFactory(),
			certificateService = communicationProvider.provideCertificateService(),
			baseUrl = profileUrl
		)

		@Provides
		@Singleton
		fun provideConsentHistoryConverter(
			consentLogEntryConverter: ConsentLogEntryConverter,
			codeableConceptPlainConverter: CodeableConceptPlainConverter
		): ConsentConverter =
			ConsentConverter(consentLogEntryConverter, codeableConceptPlainConverter)

		@Provides
		@Singleton
		fun provideConsentLogEntryConverter(): ConsentLogEntryConverter = ConsentLogEntryConverter()

		/**
		 * Bound to the EgaTermsInteractor interface, so LoadOrStoreTermsUseCase below and
		 * ProfileComponent.termsInteractor share this single TermsInteractor.
		 */
		@Provides
		@Singleton
		fun provideTermsInteractor(termsRepository: TermsRepository): EgaTermsInteractor = TermsInteractor(termsRepository)

		/**
		 * Without a declared return type the binding key is the inferred UserProfileConverter; the
		 * constructor takes the extended converter first.
		 */
		@Provides
		@Singleton
		fun provideUserProfileConverter(coreDataConverter: CoreDataConverter, extendedCoreDataConverter: ExtendedCoreDataConverter) =
			UserProfileConverter(extendedCoreDataConverter, coreDataConverter)

		@Provides
		@Singleton
		fun provideLoadTermsUseCase(termsInteractor: EgaTermsInteractor): EgaLoadOrStoreTermsUseCase =
			LoadOrStoreTermsUseCase(termsInteractor)

		/**
		 * Not scoped, so every injection calls provideLocalUser() again rather than reusing a
		 * stored LocalUser.
		 */
		@Provides
		fun provideLocalUser(communicationProvider: CommunicationProvider): LocalUser = communicationProvider.provideLocalUser()
	}

	/**
	 * These are unscoped aliases that map each Ega interface to its concrete class; whether one
	 * instance is shared depends on how that class itself is scoped.
	 */
	@Module
	internal interface BinderModule {

		@Binds
		fun bindClearProfileUseCase(useCase: ClearProfileUseCase): EgaClearProfileUseCase

		@Binds
		fun bindTermConsentInteractor(consentInteractor: TermsConsentInteractor): EgaTermsConsentInteractor

		@Binds
		fun bindUserProfileInteractor(interactor: UserProfileInteractor): EgaUserProfileInteractor
	}
}
