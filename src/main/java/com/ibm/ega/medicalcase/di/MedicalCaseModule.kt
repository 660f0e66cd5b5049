/*
 * Wires the medical-case graph: the public interactor interface is bound to MedicalCaseInteractor,
 * and the rest is derived from the bound configuration. The configuration yields one
 * CommunicationProvider. Its HTTP client, session, Gson, encryption, signing, meta and certificate
 * services go into the network data source, together with the URL built here and a body parser.
 * The cache, model transformer and meta converter are separate singletons for other classes in the
 * graph to inject.
 */
package com.ibm.ega.medicalcase.di

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseModelTransformer
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSource
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSourceTransformer
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [MedicalCaseModule.BinderModule::class, MedicalCaseModule.ProviderModule::class])
class MedicalCaseModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindMedicalCaseInteractor(medicalCaseInteractor: MedicalCaseInteractor): EgaMedicalCaseInteractor
    }

    @Module
    class ProviderModule {

        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: MedicalCaseProvider.Configuration): CommunicationProvider {
            // Singleton scope means this factory runs once per component, and every provider below
            // that takes a CommunicationProvider receives this same instance.
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        @Provides
        @Reusable
        fun provideMedicalCaseBodyParser(communicationProvider: CommunicationProvider): BodyParser<MedicalCaseDTO> {
            return BodyParser(
                communicationProvider.provideDefaultGson(),
                object : TypeToken<MedicalCaseDTO>() {},
                object : TypeToken<List<MedicalCaseDTO>>() {}
            )
        }

        @Provides
        @Singleton
        fun provideMedicalCaseCache(): Cache<in String, MedicalCase> =
            Cache.createStandardCache(MedicalCase::identifier)


        @Provides
        @Singleton
        fun provideMedicalCaseModelTransformer(): MedicalCaseModelTransformer =
            MedicalCaseModelTransformer()

        @Provides
        @Singleton
        fun provideMedicalCaseNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medicalCaseUrl") medicalCaseUrl: String,
            converter: MedicalCaseConverter
        ): MedicalCaseNetworkDataSource {
            return MedicalCaseNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                medicalCaseUrl,
                communicationProvider.provideSessionInteractor().connect(),
                MedicalCaseNetworkDataSourceTransformer(
                    converter,
                    communicationProvider.provideEncryptionFascade(),
                    communicationProvider.provideDataSignFactory(),
                    communicationProvider.provideMetaDtoFactory(),
                    communicationProvider.provideCertificateService()
                ),
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideNetworkConnector(),
                provideMedicalCaseBodyParser(communicationProvider)
            )
        }

        @Provides
        @Named("medicalCaseUrl")
        @Singleton
        fun provideMedicalCaseUrl(configuration: MedicalCaseProvider.Configuration): String {
            return "https://medical-case-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()
    }
}
