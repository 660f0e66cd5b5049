/*
 * Supplies the suggestion feature's dependencies to Dagger. An interface module binds concrete
 * converter and interactor classes to their interfaces, and a provider module builds singletons
 * from the configuration. The CommunicationProvider created from the configuration's communication
 * settings supplies the HTTP client, session, encryption, signing, certificate and meta-converter
 * dependencies, so it is created once and shared.
 */
package com.ibm.ega.condition.suggestion.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter
import com.ibm.ega.condition.suggestion.data.SuggestionCache
import com.ibm.ega.condition.suggestion.data.SuggestionNetworkDataSource
import com.ibm.ega.condition.suggestion.interactor.SuggestionInterator
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * The dagger [Module] for [SuggestionProvider].
 */
@Module(includes = [SuggestionModule.BinderModule::class, SuggestionModule.ProviderModule::class])
class SuggestionModule {
    @Module
    internal interface BinderModule {
        @Binds
        fun bindSuggestionConverter(suggestionConverter: SuggestionConverter): ModelConverter<SuggestionDTO, Suggestion>

        @Binds
        fun bindSuggestionInteractor(suggestionInteractor: SuggestionInterator): EgaSuggestionInteractor
    }

    @Module
    class ProviderModule {
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: SuggestionProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Entries are keyed by each Suggestion's localIdentifier.
         */
        @Provides
        @Singleton
        fun provideConditionCache(): Cache<in String, Suggestion> = Cache.createStandardCache(Suggestion::localIdentifier)

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        /**
         * Scoped as a singleton so the repository and any other consumer in this component share
         * one cached Suggestion.
         */
        @Provides
        @Singleton
        fun provideSuggestionCache(): SuggestionCache = SuggestionCache()

        /**
         * The session stream comes from connect() on the session interactor, and Gson is the
         * shared default instance rather than one built here.
         */
        @Provides
        @Singleton
        fun provideSuggestionNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("suggestions") suggestionUrl: String,
            suggestionConverter: SuggestionConverter
        ): SuggestionNetworkDataSource = SuggestionNetworkDataSource(
            httpClient = communicationProvider.provideOkHttpClient(),
            baseUrl = suggestionUrl,
            session = communicationProvider.provideSessionInteractor().connect(),
            encryptionFacade = communicationProvider.provideEncryptionFascade(),
            converter = suggestionConverter,
            dataSignFactory = communicationProvider.provideDataSignFactory(),
            gson = GsonFactory.default,
            certificateService = communicationProvider.provideCertificateService()
        )

        /**
         * The qualifier separates this String from any other String binding; the data source's
         * suggestionUrl parameter requests the same name.
         */
        @Named("suggestions")
        @Provides
        @Singleton
        fun provideSuggestionUrl(configuration: SuggestionProvider.Configuration): String {
            // The environment's baseUrl() is inserted after the condition-backend. host prefix,
            // and the trailing /api/ path is kept in the value the data source receives as
            // baseUrl.
            return "https://condition-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }
    }
}
