/*
 * Dagger bindings for the medical-id feature. ProvideModule builds concrete objects from the
 * Configuration: it gets a CommunicationProvider, derives the backend URL and wires both into the
 * network data source. BinderModule maps the interactor and converter implementations onto the
 * interfaces the component exposes. Every provider in ProvideModule is Singleton-scoped, so the
 * session connect() and the lookups on the CommunicationProvider run once per component.
 */
package com.ibm.ega.medicalid.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.MedicalIdProvider.Configuration
import com.ibm.ega.medicalid.converter.MedicalIdConverter
import com.ibm.ega.medicalid.data.repositories.MedicalIdCache
import com.ibm.ega.medicalid.data.repositories.MedicalIdNetworkDataSource
import com.ibm.ega.medicalid.interactor.MedicalIdInteractor
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.item.MedicalId
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [MedicalIdModule.ProvideModule::class, MedicalIdModule.BinderModule::class])
class MedicalIdModule {

    @Module
    class ProvideModule {

        @[
        Provides Singleton
        ]
        /**
         * The session is connected here, when the data source is provided, so the data source gets
         * an already connected session. Its other collaborators come from the same
         * CommunicationProvider singleton, apart from the default Gson instance and the converter.
         */
        fun provideMedicalIdNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("medical-id") medicalIdUrl: String,
            medicalIdConverter: MedicalIdConverter
        ): MedicalIdNetworkDataSource = MedicalIdNetworkDataSource(
            httpClient = communicationProvider.provideOkHttpClient(),
            baseUrl = medicalIdUrl,
            session = communicationProvider.provideSessionInteractor().connect(),
            encryptionFacade = communicationProvider.provideEncryptionFascade(),
            converter = medicalIdConverter,
            dataSignFactory = communicationProvider.provideDataSignFactory(),
            gson = GsonFactory.default,
            certificateService = communicationProvider.provideCertificateService()
        )

        @[
        Provides Named("medical-id")
        Singleton
        ]
        /**
         * The Named qualifier must match the one on the medicalIdUrl parameter above, or Dagger
         * cannot resolve that String. The environment's baseUrl() is placed after the
         * "medical-id-backend." prefix and followed by "/api/".
         */
        fun provideMedicalIdUrl(configuration: Configuration) =
            "https://medical-id-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @[
        Provides Singleton
        ]
        /**
         * Cache keys come from MedicalId::localIdentifier.
         */
        fun provideConditionCache(): Cache<in String, MedicalId> =
            Cache.createStandardCache(MedicalId::localIdentifier)

        @[
        Provides Singleton
        ]
        fun provideMedicalIdCache() = MedicalIdCache()

        @[
        Provides Singleton
        ]
        fun provideCommunicationProvider(configuration: Configuration) =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @[
        Provides Singleton
        ]
        /**
         * The meta converter is taken from the same CommunicationProvider singleton rather than
         * created here.
         */
        fun provideMetaConverter(provider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            provider.provideMetaConverter()
    }

    @Module
    interface BinderModule {
        /**
         * Binds lets Dagger supply MedicalIdInteractor, built through its Inject constructor,
         * wherever EgaMedicalIdInteractor is requested, without a provider body.
         */
        @[Binds]
        fun bindMedicalIdInteractor(medicalIdInteractor: MedicalIdInteractor): EgaMedicalIdInteractor

        @[Binds]
        fun bindMedicalIdConverter(medicalIdConverter: MedicalIdConverter): ModelConverter<MedicalIdDTO, MedicalId>
    }
}
