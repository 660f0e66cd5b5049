/*
 * Wires the anamnesis object graph: BinderModule maps interfaces to implementations, and
 * ProviderModule constructs objects; the outer module pulls both in. Everything starts from the
 * configuration bound on the component. That configuration yields the CommunicationProvider, which
 * supplies the HTTP client, session, encryption, signing, Gson and network pieces that the network
 * data source is assembled from. The backend URL is derived from the same configuration's
 * environment. Singleton-scoped providers give one cache, data source, URL and communication
 * provider per component, shared by every consumer.
 */
package com.ibm.ega.android.anamnesis.di

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSource
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSourceTransformer
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [AnamnesisModule.BinderModule::class, AnamnesisModule.ProviderModule::class])
class AnamnesisModule {

    /**
     * These bindings only map types. A request for EgaAnamnesisInteractor or for
     * ModelConverter<MetaDTO, Meta> yields AnamnesisInteractor or MetaConverter, so each
     * implementation must itself be obtainable from the graph.
     */
    @Module
    interface BinderModule {

        @Binds
        fun bindAnamnesisInteractor(anamnesisInteractor: AnamnesisInteractor): EgaAnamnesisInteractor

        @Binds
        fun bindMetaConverter(converter: MetaConverter): ModelConverter<MetaDTO, Meta>
    }

    @Module
    class ProviderModule {

        /**
         * There is one cache per component, created with Questionnaire::version as its key
         * selector. Because it is a singleton, every consumer that injects it shares the same
         * entries.
         */
        @Provides
        @Singleton
        fun provideQuestionnaireCache(): Cache<in String, Questionnaire> = Cache.createStandardCache(Questionnaire::version)

        /**
         * Response resources are cached by their local identifier, not by version.
         */
        @Provides
        @Singleton
        fun provideQuestionnaireResponseResourceCache(): Cache<in String, QuestionnaireResponseResource> =
            Cache.createStandardCache(QuestionnaireResponseResource::localIdentifier)

        @Provides
        @Singleton
        fun provideAnamnesisNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("anamnesisUrl")
            anamnesisUrl: String,
            converter: QuestionnaireResponseResourceConverter,
            questionnaireProgressConverter: QuestionnaireProgressConverter,
            questionnaireProgressBodyParser: BodyParser<QuestionnaireProgressDTO>,
            questionnaireBodyParser: BodyParser<QuestionnaireDTO>,
            questionnaireConverter: QuestionnaireConverter,
            questionnaireResponseResourceBodyParser: BodyParser<QuestionnaireResponseResourceDTO>
        ): AnamnesisNetworkDataSource {
            // connect() is called on the session interactor only when this singleton is first
            // built, and its result goes to the constructor. The transformer takes its encryption,
            // signing, meta and certificate services from the same CommunicationProvider that
            // supplies the client and Gson.
            return AnamnesisNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                anamnesisUrl,
                communicationProvider.provideSessionInteractor().connect(),
                AnamnesisNetworkDataSourceTransformer(
                    converter,
                    communicationProvider.provideEncryptionFascade(),
                    communicationProvider.provideDataSignFactory(),
                    communicationProvider.provideMetaDtoFactory(),
                    communicationProvider.provideCertificateService()
                ),
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideNetworkConnector(),
                questionnaireProgressConverter,
                questionnaireProgressBodyParser,
                questionnaireBodyParser,
                questionnaireConverter,
                questionnaireResponseResourceBodyParser
            )
        }

        @Provides
        @Singleton
        @Named("anamnesisUrl")
        fun provideAnamnesisUrl(configuration: AnamnesisProvider.Configuration) =
            "https://anamnesis-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Provides
        @Reusable
        fun provideQuestionnaireProgressBodyParser(communicationProvider: CommunicationProvider):
            BodyParser<QuestionnaireProgressDTO> = BodyParser(
            communicationProvider.provideDefaultGson(),
            object : TypeToken<QuestionnaireProgressDTO>() {},
            object : TypeToken<List<QuestionnaireProgressDTO>>() {}
        )

        /**
         * This follows the same pattern as the progress parser, with tokens for a single
         * questionnaire and a list of them.
         */
        @Provides
        @Reusable
        fun provideQuestionnaireBodyParser(communicationProvider: CommunicationProvider): BodyParser<QuestionnaireDTO> =
            BodyParser(
                communicationProvider.provideDefaultGson(),
                object : TypeToken<QuestionnaireDTO>() {},
                object : TypeToken<List<QuestionnaireDTO>>() {}
            )

        /**
         * The same two-token pattern, for questionnaire response resources.
         */
        @Provides
        @Reusable
        fun provideQuestionnaireResponseResourceBodyParser(communicationProvider: CommunicationProvider): BodyParser<QuestionnaireResponseResourceDTO> =
            BodyParser(
                communicationProvider.provideDefaultGson(),
                object : TypeToken<QuestionnaireResponseResourceDTO>() {},
                object : TypeToken<List<QuestionnaireResponseResourceDTO>>() {}
            )

        /**
         * The provider comes from the factory, using the communication configuration nested inside
         * the anamnesis configuration. It is scoped as a singleton, so the data source, parsers
         * and converters in this component all use one provider.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: AnamnesisProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Re-exposes the communication layer's security converter, so classes in this graph can
         * inject ModelConverter<SecurityDTO, SymmetricKey> directly.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()
    }
}
