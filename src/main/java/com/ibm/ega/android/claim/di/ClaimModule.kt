/*
 * Wires the object graph behind ClaimComponent. BinderModule maps concrete interactor and
 * converter classes onto the interface types that consumers inject. ProviderModule builds the
 * caches, the external providers and the network data sources those classes consume. Data flows
 * from the configuration through provideCommunicationProvider into each network data source. Each
 * source receives the claim URL, the shared HTTP client and Gson. All but the diagnoses source
 * also receive encryption and certificate services. Every provider is @Singleton, so each cache
 * and data source exists once per component and is shared by whatever injects it.
 */
package com.ibm.ega.android.claim.di

import arrow.core.Either
import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor
import com.ibm.ega.android.claim.EgaDentalClaimInteractor
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter
import com.ibm.ega.android.claim.converter.DentalClaimConverter
import com.ibm.ega.android.claim.converter.HospitalClaimConverter
import com.ibm.ega.android.claim.data.cacheprovider.AmbulantQuarterCacheProvider
import com.ibm.ega.android.claim.data.cacheprovider.DentalClaimQuarterCacheProvider
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDatasourceTransformer
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimNetworkDataSource
import com.ibm.ega.android.claim.interactor.AmbulantClaimInteractor
import com.ibm.ega.android.claim.interactor.AmbulantDiagnosesInteractor
import com.ibm.ega.android.claim.interactor.DentalClaimInteractor
import com.ibm.ega.android.claim.interactor.HospitalClaimInteractor
import com.ibm.ega.android.claim.interactor.MedicationClaimInteractor
import com.ibm.ega.android.claim.models.items.AmbulantClaim
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase
import com.ibm.ega.android.claim.usecase.GetHospitalDetailUseCase
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.MedicationClaimConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.encounter.EncounterProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(
    includes = [
        ClaimModule.BinderModule::class,
        ClaimModule.ProviderModule::class
    ]
)
/**
 * Holds no bindings of its own. It only aggregates the two nested modules, so the component has a
 * single module to list.
 */
class ClaimModule {

    /**
     * None of ProviderModule's methods return the concrete classes bound here, and the component
     * includes no other module. Dagger must therefore be able to construct each of them directly.
     */
    @Module
    interface BinderModule {

        @Binds
        fun bindAmbulantClaimInteractor(ambulantClaimInteractor: AmbulantClaimInteractor): EgaAmbulantClaimInteractor

        /**
         * Exposed only as the generic Listable of per-quarter diagnoses, which is the type the
         * component's ambulantDiagnosesInteractor accessor asks for.
         */
        @Binds
        fun bindAmbulantDiagnosesInteractor(ambulantDiagnosesInteractor: AmbulantDiagnosesInteractor): Listable<AmbulantDiagnosesPerQuarter, EgaError>

        /**
         * Lets any class that asks for the ModelConverter interface receive
         * CodeableConceptConverter. The component exposes no accessor for it.
         */
        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        @Binds
        fun bindDentalClaimInteractor(dentalClaimInteractor: DentalClaimInteractor): EgaDentalClaimInteractor

        /**
         * This binding also satisfies the hospitalClaimInteractor parameter of
         * provideGetHospitalDetailUseCase below.
         */
        @Binds
        fun bindHospitalClaimInteractor(hospitalClaimInteractor: HospitalClaimInteractor): EgaHospitalClaimInteractor

        @Binds
        fun bindMedicationClaimInteractor(medicationClaimInteractor: MedicationClaimInteractor): EgaMedicationClaimInteractor

    }

    @Module
    class ProviderModule {

        /**
         * One cache per claim type. createStandardCache receives the property reference that each
         * entry is stored under, here the claim's identifier. The in projection only promises that
         * String keys can be passed in.
         */
        @Provides
        @Singleton
        fun provideAmbulantClaimCache(): Cache<in String, AmbulantClaim> =
            Cache.createStandardCache(AmbulantClaim::identifier)

        /**
         * connect() is called once, when Dagger first builds this singleton. Its result is passed
         * on, not the session interactor itself. The argument order must match the constructor:
         * here the session result comes before the HTTP client, unlike in the dental source.
         */
        @Provides
        @Singleton
        fun provideAmbulantClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            ambulantClaimConverter: AmbulantClaimConverter
        ) = AmbulantClaimNetworkDataSource(
            claimUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideEncryptionFascade(),
            ambulantClaimConverter,
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideCertificateService()
        )

        /**
         * Keyed by the identifier of each per-quarter diagnoses entry.
         */
        @Provides
        @Singleton
        fun provideAmbulantDiagnosesCache(): Cache<in String, AmbulantDiagnosesPerQuarter> =
            Cache.createStandardCache(AmbulantDiagnosesPerQuarter::identifier)

        /**
         * Unlike the claim sources, it gets no encryption facade, data-sign factory or certificate
         * service. The converter comes before the session result.
         */
        @Provides
        @Singleton
        fun provideAmbulantDiagnosesNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            converter: AmbulantDiagnosesConverter
        ) = AmbulantDiagnosesNetworkDataSource(
            claimUrl,
            communicationProvider.provideOkHttpClient(),
            converter,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideDefaultGson()
        )

        /**
         * Keyed by Quarter rather than a string. Each value is a whole quarter's list, and each
         * element is either an EgaError or a claim, so one quarter can be cached with some entries
         * failed. createStandardCache gets an AmbulantQuarterCacheProvider instance here instead
         * of a property reference.
         */
        @Provides
        @Singleton
        fun provideAmbulantQuarterCache(): Cache<in Quarter, List<Either<EgaError, AmbulantClaim>>> =
            Cache.createStandardCache(AmbulantQuarterCacheProvider())

        @Provides
        @Named("claimUrl")
        @Singleton
        fun provideClaimUrl(configuration: ClaimProvider.Configuration): String =
            "https://claim-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Factory.get runs once per component. Every data source and the meta and security
         * converters draw their HTTP client, Gson, session and crypto helpers from this one
         * provider.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: ClaimProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Singleton
        fun provideDentalClaimCache(): Cache<in String, DentalClaim> =
            Cache.createStandardCache(DentalClaim::identifier)

        /**
         * Same dependencies as the ambulant source plus the data-sign factory. Here the HTTP
         * client comes before the session result.
         */
        @Provides
        @Singleton
        fun provideDentalClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            dentalClaimConverter: DentalClaimConverter
        ) = DentalClaimNetworkDataSource(
            claimUrl,
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideDataSignFactory(),
            dentalClaimConverter,
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideCertificateService()
        )

        /**
         * Same shape as the ambulant quarter cache, but built with a
         * DentalClaimQuarterCacheProvider.
         */
        @Provides
        @Singleton
        fun provideDentalClaimQuarterCache(): Cache<in Quarter, List<Either<EgaError, DentalClaim>>> =
            Cache.createStandardCache(DentalClaimQuarterCacheProvider())

        /**
         * Wraps the claim configuration's communicationConfiguration in an
         * EncounterProvider.Configuration. Its only consumer in this module is
         * provideGetHospitalDetailUseCase.
         */
        @Provides
        @Singleton
        fun provideEncounterProvider(configuration: ClaimProvider.Configuration): EncounterProvider =
            EncounterProvider.Factory.get(
                EncounterProvider.Configuration(
                    configuration.communicationConfiguration
                )
            )

        /**
         * Receives the encounter and procedure interactors rather than their providers. Those
         * interactors are therefore fetched once, when this use case singleton is first built.
         */
        @Provides
        @Singleton
        fun provideGetHospitalDetailUseCase(
            provider: EncounterProvider,
            hospitalClaimInteractor: EgaHospitalClaimInteractor,
            procedureProvider: ProcedureProvider
        ): EgaGetHospitalDetailUseCase =
            GetHospitalDetailUseCase(
                provider.provideEncounterInteractor(),
                hospitalClaimInteractor,
                procedureProvider.provideProcedureInteractor()
            )

        /**
         * Keyed by the entry's encounterId rather than an identifier.
         */
        @Provides
        @Singleton
        fun provideHospitalClaimByEncounterCache(): Cache<in String, HospitalClaimsByEncounter> =
            Cache.createStandardCache(HospitalClaimsByEncounter::encounterId)

        @Provides
        @Singleton
        fun provideHospitalClaimCache(): Cache<in String, HospitalClaim> =
            Cache.createStandardCache(HospitalClaim::identifier)

        /**
         * Encryption, signing, conversion and certificate handling are bundled into a
         * HospitalClaimNetworkDatasourceTransformer. The other claim sources receive these pieces
         * one by one.
         */
        @Provides
        @Singleton
        fun provideHospitalClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            converter: HospitalClaimConverter
        ) = HospitalClaimNetworkDataSource(
            claimUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideOkHttpClient(),
            HospitalClaimNetworkDatasourceTransformer(
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDataSignFactory(),
                converter,
                communicationProvider.provideCertificateService()
            ),
            communicationProvider.provideDefaultGson()
        )

        @Provides
        @Singleton
        fun provideMedicationClaimCache(): Cache<in String, MedicationClaim> =
            Cache.createStandardCache(MedicationClaim::identifier)

        /**
         * Same arguments in the same order as the ambulant source, with the data-sign factory
         * added after the encryption facade. Its converter comes from the communication package,
         * not from claim.converter.
         */
        @Provides
        @Singleton
        fun provideMedicationClaimNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named("claimUrl") claimUrl: String,
            converter: MedicationClaimConverter
        ) = MedicationClaimNetworkDataSource(
            claimUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideOkHttpClient(),
            communicationProvider.provideEncryptionFascade(),
            communicationProvider.provideDataSignFactory(),
            converter,
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideCertificateService()
        )

        /**
         * Re-exposes the communication provider's converter, so classes in this graph can inject
         * it by its ModelConverter type.
         */
        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        /**
         * Same pattern as the encounter provider. It is consumed only by
         * provideGetHospitalDetailUseCase.
         */
        @Provides
        @Singleton
        fun provideProcedureProvider(configuration: ClaimProvider.Configuration): ProcedureProvider =
            ProcedureProvider.Factory.get(
                ProcedureProvider.Configuration(
                    configuration.communicationConfiguration
                )
            )


        /**
         * Re-exposes the communication provider's security converter in the same way as the meta
         * converter.
         */
        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

    }

}
