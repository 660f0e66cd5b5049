/*
 * Wires the procedure feature's object graph. The binder interface maps concrete interactors and
 * use cases to the Ega interfaces that the component exposes. The provider module turns the one
 * ProcedureProvider.Configuration into communication, appointment and encounter providers. From
 * these it builds the network data sources, caches and use cases. Data flows from the
 * configuration to CommunicationProvider, whose parts feed the network data sources. The procedure
 * interactor and the appointment and encounter interactors are then combined in the use cases.
 * Every @Provides method except the security converter's is @Singleton, so each of those objects
 * is built once per component and shared by all its consumers.
 */
package com.ibm.ega.android.procedure.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.common.Gettable
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter
import com.ibm.ega.android.procedure.converter.ProcedureConverter
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureNetworkDataSource
import com.ibm.ega.android.procedure.interactor.ActivityDefinitionInteractor
import com.ibm.ega.android.procedure.interactor.ProcedureConsentInteractor
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.models.item.ProceduresByEncounter
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.CheckupExaminationsByActivityDefinitionUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationsByActivityDefinitionUseCase
import com.ibm.ega.android.procedure.usecase.appointment.AddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.appointment.GetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.GetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.UpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase
import com.ibm.ega.android.procedure.usecase.encounter.GetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.GetProcedureOfEncounterUseCase
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.encounter.EncounterProvider

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.util.HashMap

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

/**
 * Including the three nested modules here lets the component list only ProcedureModule.
 */
@Module(
    includes = [
        ProcedureModule.BinderModule::class,
        ProcedureModule.ProviderModule::class,
        ProcedureModule.OkHttpClientModule::class
    ]
)
class ProcedureModule {

    @Module
    internal interface BinderModule {

        @Binds
        fun bindActivityDefinitionInteractor(interactor: ActivityDefinitionInteractor): EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>

        @Binds
        fun bindProcedureInteractor(procedureInteractor: ProcedureInteractor): EgaProcedureInteractor

        @Binds
        fun bindConsentInteractor(consentInteractor: ProcedureConsentInteractor): EgaProcedureConsentInteractor

        @Binds
        fun bindCheckupExaminationsByActivityDefinitionUseCase(useCase: CheckupExaminationsByActivityDefinitionUseCase): EgaCheckupExaminationsByActivityDefinitionUseCase

        @Binds
        fun bindCheckupExaminationGroupUseCase(useCase: CheckupExaminationGroupUseCase): EgaCheckupExaminationGroupUseCase

        @Binds
        fun bindCheckupExaminationGroupStatusUseCase(useCase: CheckupExaminationGroupStatusUseCase): EgaCheckupExaminationGroupStatusUseCase

        @Binds
        fun bindGetAppointmentsFromProceduresUseCase(useCase: GetAppointmentsFromProceduresUseCase): EgaGetAppointmentsFromProceduresUseCase

        @Binds
        fun bindUpdateAppointmentProcedureUseCase(useCase: UpdateAppointmentProcedureUseCase): EgaUpdateAppointmentProcedureUseCase

        @Binds
        fun bindGetProcedureOfAppointmentUseCase(useCase: GetProcedureOfAppointmentUseCase): EgaGetProcedureOfAppointmentUseCase

        @Binds
        fun bindGetProcedureOfEncounterUseCase(useCase: GetProcedureOfEncounterUseCase): EgaGetProcedureOfEncounterUseCase

        @Binds
        fun bindAddProcedureToAppointmentUseCase(useCase: AddProcedureToAppointmentUseCase): EgaAddProcedureToAppointmentUseCase


        /**
         * Lets consumers that only save appointments depend on Savable. The object behind it is
         * the EgaAppointmentInteractor from provideAppointmentInteractor, so both types resolve to
         * that one singleton.
         */
        @Binds
        fun bindSavableAppointment(appointmentInteractor: EgaAppointmentInteractor) : Savable<Appointment, EgaError>

        /**
         * ProcedureInteractor backs three interfaces: EgaProcedureInteractor, Savable and Gettable
         * keyed by String. Each binding delegates to ProcedureInteractor's own binding, so they
         * share one instance only if that class is scoped itself.
         */
        @Binds
        fun bindSavableProcedure(procedureInteractor: ProcedureInteractor) : Savable<Procedure, EgaError>

        @Binds
        fun bindGettableProcedure(procedureInteractor: ProcedureInteractor): Gettable<String, Procedure>

        /**
         * Consumers ask for ModelConverter<MetaDTO, Meta>, and this maps that generic type to
         * MetaConverter.
         */
        @Binds
        fun bindMetaConverter(converter: MetaConverter): ModelConverter<MetaDTO, Meta>
    }

    @Module
    class OkHttpClientModule {

        /**
         * Reuses the communication layer's client instead of building a new one.
         * ProcedureNetworkDataSource receives this instance as its HTTP client.
         */
        @Provides
        @Singleton
        fun provideOkHttpClient(
            communicationProvider: CommunicationProvider
        ): OkHttpClient {
            return communicationProvider.provideOkHttpClient()
        }

    }

    @Module
    class ProviderModule {
        /**
         * The appointment and encounter providers below are built from this same
         * communicationConfiguration, so all three providers share one communication setup taken
         * from the procedure configuration.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: ProcedureProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        /**
         * Depends on provideAppointmentProvider. The interactor is requested from the provider
         * once and then reused as the graph's EgaAppointmentInteractor, including behind the
         * Savable<Appointment> binding.
         */
        @Provides
        @Singleton
        fun provideAppointmentInteractor(appointmentProvider: AppointmentProvider): EgaAppointmentInteractor {
            return appointmentProvider.provideAppointmentInteractor()
        }

        @Provides
        @Singleton
        fun provideAppointmentProvider(configuration: ProcedureProvider.Configuration): AppointmentProvider {
            return AppointmentProvider.Factory.get(
                AppointmentProvider.Configuration(configuration.communicationConfiguration)
            )
        }

        /**
         * Only the use cases below consume this. Each one asks it for an encounter interactor when
         * that use case is built.
         */
        @Provides
        @Singleton
        fun provideEncounterProvider(configuration: ProcedureProvider.Configuration): EncounterProvider {
            return EncounterProvider.Factory.get(
                EncounterProvider.Configuration(configuration.communicationConfiguration)
            )
        }

        @Provides
        @Singleton
        @Named("procedureUrl")
        fun provideProcedureUrl(configuration: ProcedureProvider.Configuration): String =
            "https://procedure-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * Passes the ActivityDefinition::url reference with a nullable String key type. As a
         * singleton, every consumer of this cache type shares one instance.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionCache() = Cache.createStandardCache<String?, ActivityDefinition>(
            ActivityDefinition::url
        )

        /**
         * The key is declared as Cache<in String, Procedure>, so injection points must request
         * that exact projected type. The cache is built from Procedure::localIdentifier.
         */
        @Provides
        @Singleton
        fun provideProcedureCache(): Cache<in String, Procedure> {
            return Cache.createStandardCache(Procedure::localIdentifier)
        }

        /**
         * Starts empty and is shared as a singleton. ActivityDefinitionRepository receives this
         * same map, holding one Cache per ActivityDefinitionFilter.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionFilterHasMaps(): MutableMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>> = HashMap()

        /**
         * Takes the network connector and the activity definition and consent body parsers from
         * the communication provider. The return type is inferred from the constructor call, so
         * the binding key is the concrete ActivityDefinitionNetworkDataSource.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionNetworkDataSource(
            @Named(value = "procedureUrl") baseUrl: String,
            communicationProvider: CommunicationProvider,
            consentDTOConverter: ConsentConverter,
            activityDefinitionConverter: ActivityDefinitionPlainConverter
        ) =
            ActivityDefinitionNetworkDataSource(
                baseUrl,
                communicationProvider.provideNetworkConnector(),
                communicationProvider.provideActivityDefinitionDTOPlainBodyParser(),
                communicationProvider.provideConsentBodyParser(),
                activityDefinitionConverter,
                consentDTOConverter
            )

        /**
         * Combines the network source with the shared filter-to-cache map from
         * provideActivityDefinitionFilterHasMaps.
         */
        @Provides
        @Singleton
        fun provideActivityDefinitionRepository(
            network: ActivityDefinitionNetworkDataSource,
            caches: MutableMap<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>
        ) = ActivityDefinitionRepository(network, caches)

        /**
         * Built from ProceduresByEncounter::encounterId. Like the procedure cache, it is requested
         * under the in-projected String key type.
         */
        @Provides
        @Singleton
        fun provideProceduresByEncounterCache(): Cache<in String, ProceduresByEncounter> {
            return Cache.createStandardCache(ProceduresByEncounter::encounterId)
        }

        /**
         * Constructor arguments are positional, so their order must match the
         * ProcedureNetworkDataSource constructor exactly. Because this is a singleton,
         * provideSessionInteractor().connect() runs once, when the data source is first built.
         * That happens on the first Lazy.get() of anything that depends on it, not when the
         * component is created.
         */
        @Provides
        @Singleton
        fun provideProcedureNetworkDataSource(
            @Named("procedureUrl") baseUrl: String,
            communicationProvider: CommunicationProvider,
            procedureConverter: ProcedureConverter,
            checkupStatusResponseConverter: CheckupStatusResponseConverter,
            checkupStatusRequestConverter: CheckupStatusRequestConverter,
            okHttpClient: OkHttpClient
        ): ProcedureNetworkDataSource {
            return ProcedureNetworkDataSource(
                baseUrl,
                communicationProvider.provideSessionInteractor().connect(),
                okHttpClient,
                procedureConverter,
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                checkupStatusRequestConverter,
                checkupStatusResponseConverter,
                communicationProvider.provideCertificateService()
            )
        }

        /**
         * Returns the concrete use case type. BinderModule's bindGetProcedureOfAppointmentUseCase
         * then exposes this same singleton as EgaGetProcedureOfAppointmentUseCase.
         */
        @Provides
        @Singleton
        fun provideGetProcedureOfAppointmentUseCase(
            procedureInteractor: ProcedureInteractor,
            appointmentInteractor: EgaAppointmentInteractor
        ): GetProcedureOfAppointmentUseCase {
            return GetProcedureOfAppointmentUseCase(
                procedureInteractor,
                appointmentInteractor
            )
        }

        /**
         * The encounterInteractor parameter is the EncounterProvider. The actual encounter
         * interactor is fetched from it here, and the result is exposed as the Ega type through
         * bindGetProcedureOfEncounterUseCase.
         */
        @Provides
        @Singleton
        fun provideGetProcedureOfEncounterUseCase(
            procedureInteractor: ProcedureInteractor,
            encounterInteractor: EncounterProvider
        ): GetProcedureOfEncounterUseCase {
            return GetProcedureOfEncounterUseCase(
                procedureInteractor,
                encounterInteractor.provideEncounterInteractor()
            )
        }

        @Provides
        @Singleton
        fun provideGetEncountersFromProceduresUseCase(
            encounterProvider: EncounterProvider,
            procedureInteractor: ProcedureInteractor
        ): EgaGetEncountersFromProceduresUseCase {
            return GetEncountersFromProceduresUseCase(
                encounterProvider.provideEncounterInteractor(),
                procedureInteractor
            )
        }

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()
    }
}
