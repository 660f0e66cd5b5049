/*
 * Builds the timeline feature's object graph from a single Configuration. At its core is a
 * paginating timeline interactor that reads from a network data source. Update, delete and
 * condition-filter use cases all sit on that one interactor. The update and delete use cases also
 * receive two maps keyed by source model class (Appointment, Document, Immunization,
 * MedicationItem, KvConnectWrapperResource): one of interactors taken from sibling providers, and
 * one of converters into TimelineItem. Network responses are decoded by a TimelineMapper that
 * holds a separate converter map keyed by DTO class. Every costly object sits in a Kotlin lazy
 * holder, so it is built on first use and shared by every later provide call and every map that
 * refers to it.
 */
package com.ibm.ega.android.timeline

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.JsonAble
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.converter.KvConnectTimelineWrapperDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineAppointmentConverter
import com.ibm.ega.android.timeline.converter.TimelineAppointmentDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineDentalDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineDocumentConverter
import com.ibm.ega.android.timeline.converter.TimelineDocumentDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineEncounterDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineHospitalEncounterDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineImmunizationConverter
import com.ibm.ega.android.timeline.converter.TimelineImmunizationDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.android.timeline.converter.TimelineMedicationConverter
import com.ibm.ega.android.timeline.converter.TimelineMedicationDTOConverter
import com.ibm.ega.android.timeline.data.repositories.PaginatingTimelineNetworkDataSource
import com.ibm.ega.android.timeline.data.repositories.PaginatingTimelineRepository
import com.ibm.ega.android.timeline.data.repositories.TimelineMapper
import com.ibm.ega.android.timeline.interactor.PaginatingTimelineInteractor
import com.ibm.ega.android.timeline.models.dto.TimelineAppointmentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDentalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDocumentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineHospitalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineImmunizationDTO
import com.ibm.ega.android.timeline.models.dto.TimelineKvConnectWrapperDTO
import com.ibm.ega.android.timeline.models.dto.TimelineMedicationDispenseDTO
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.usecase.ConditionFilteredTimelineUsecase
import com.ibm.ega.android.timeline.usecase.DeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.usecase.UpdateTimelineUseCase
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.common.gson.defaultGsonBuilder

import okhttp3.Response

import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only through Factory.create. Apart from the
 * configuration, all state is the lazy holders declared further down.
 */
class TimelineProvider private constructor(private val configuration: Configuration) : DependencyProvider {
    /**
     * communicationConfiguration is passed to every sibling provider used here. context,
     * oAuthClientId and identityProviderTag go only to the Document and Notification provider
     * configurations.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    object Factory : DependencyProvider.Factory<Configuration, TimelineProvider>() {
        /**
         * Only wraps the configuration; no interactor, converter or use case is built until one of
         * the provide methods is called.
         */
        override fun create(configuration: Configuration): TimelineProvider {
            return TimelineProvider(configuration)
        }
    }

    /**
     * Only paginatingInteractorLazy calls this, so the repository and its network data source are
     * created at most once per provider.
     */
    private fun createPaginatingTimelineRepository(): PaginatingTimelineRepository {
        return PaginatingTimelineRepository(createNetworkDataSource())
    }

    /**
     * Returns a new mutable map on each call, but the values are the shared lazy converters. The
     * keys are the same five classes as in interactorMap, so a use case can look up both the
     * interactor and the converter for an item's model class with one key.
     */
    private fun converterMap(): MutableMap<KClass<out Any>, ModelConverter<out Any, out TimelineItem>> {
        return mutableMapOf(
            Appointment::class to appointmentConverter(),
            Document::class to documentConverter(),
            Immunization::class to immunizationConverter(),
            MedicationItem::class to medicationConverter(),
            KvConnectWrapperResource::class to kvConnectConverter()
        )
    }

    /**
     * Given to TimelineMapper, where each entry pairs a TimelineDTO subclass with the converter
     * built for it. Three entries take the provider's CodeableConceptConverter, narrowed by cast
     * to the concrete type, and the appointment and KvConnect wrapper entries each get their own
     * new ReferenceConverter.
     */
    private fun dtoConverterMap(): Map<KClass<out TimelineDTO>, ModelConverter<out TimelineDTO, out TimelineItem>> {
        // Fetched once so that every converter in the map is fed from the same communication
        // provider instance.
        val communicationProvider = communicationProvider()
        return mapOf(
            TimelineAppointmentDTO::class to TimelineAppointmentDTOConverter(
                communicationProvider.provideCodeableConceptConverter() as CodeableConceptConverter,
                communicationProvider.provideMetaConverter(),
                ReferenceConverter()
            ),
            TimelineDentalEncounterDTO::class to TimelineDentalDTOConverter(communicationProvider.provideMetaConverter()),
            TimelineDocumentDTO::class to TimelineDocumentDTOConverter(
                communicationProvider.provideCodeableConceptConverter() as CodeableConceptConverter,
                communicationProvider.provideMetaConverter()
            ),
            TimelineEncounterDTO::class to TimelineEncounterDTOConverter(communicationProvider.provideMetaConverter()),
            TimelineHospitalEncounterDTO::class to TimelineHospitalEncounterDTOConverter(communicationProvider.provideMetaConverter()),
            TimelineImmunizationDTO::class to TimelineImmunizationDTOConverter(communicationProvider.provideMetaConverter()),
            TimelineMedicationDispenseDTO::class to TimelineMedicationDTOConverter(communicationProvider.provideMetaConverter()),
            TimelineKvConnectWrapperDTO::class to KvConnectTimelineWrapperDTOConverter(
                communicationProvider.provideCodeableConceptConverter() as CodeableConceptConverter,
                communicationProvider.provideMetaConverter(),
                ReferenceConverter()
            )
        )
    }

    /**
     * Runs once, through deleteUseCaseLazy. The casts reshape the read-only interactor map and the
     * converter map into the mutable, invariant types the use case constructor takes. The two
     * notification use cases are built here and nowhere else in this provider apart from this
     * delete path.
     */
    private fun createDeleteUseCase(): DeleteTimelineItemUseCase {
        return DeleteTimelineItemUseCase(
            paginatingInteractor(),
            interactorMap() as MutableMap<KClass<out Any>, Interactor<String, Any, EgaError>>,
            converterMap() as MutableMap<KClass<out Any>, ModelConverter<Any, TimelineItem>>,
            createImmunizationNotificationUseCase(),
            createCheckupNotificationUseCase()
        )
    }

    /**
     * Extends the shared builder with the JsonAble deserializer. This Gson goes to the network
     * data source, while the TimelineMapper gets plainGson, which lacks that deserializer.
     */
    private fun gsonWithDeserializer(): Gson {
        return gsonBuilder()
            .registerTypeAdapter(JsonAble::class.java, JsonAble.deserializer)
            .create()
    }

    /**
     * Combines plain Gson, the DTO converter map and the communication provider's certificate
     * service. It is built only while creating the network data source.
     */
    private fun createTimelineMapper(): TimelineMapper {
        return TimelineMapper(
            plainGson(),
            dtoConverterMap(),
            communicationProvider().provideCertificateService()
        )
    }

    /**
     * Same defaults and Base64Value adapter as gsonWithDeserializer, but without the JsonAble
     * deserializer.
     */
    private fun plainGson(): Gson {
        return gsonBuilder()
            .create()
    }

    /**
     * Adds the "timeline-backend." prefix to the environment's base URL value and appends the
     * "/api/" path, so the host always follows the configured environment.
     */
    private fun baseUrl(): String {
        return "https://timeline-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
    }

    /**
     * This and the similar accessors below read a lazy holder. The first call builds the object,
     * and every later call returns that same instance.
     */
    private fun paginatingInteractor() = paginatingInteractorLazy.value

    private fun appointmentInteractor() = appointmentInteractorLazy.value

    private fun appointmentConverter() = appointmentConverterLazy.value

    private fun deleteUseCase() = deleteUseCaseLazy.value

    private fun conditionFilteredUseCase() = conditionFilteredUseCaseLazy.value

    private fun documentInteractor() = documentInteractorLazy.value

    private fun documentConverter() = documentConverterLazy.value

    private fun immunizationInteractor() = immunizationInteractorLazy.value

    private fun immunizationConverter() = immunizationConverterLazy.value

    /**
     * Has the same five keys as converterMap. The cast widens each typed interactor to
     * Interactor<String, Any, EgaError> so that all five fit in one map. The map is rebuilt on
     * each call, but its values are the shared lazy interactors.
     */
    private fun interactorMap(): Map<KClass<out Any>, Interactor<String, Any, EgaError>> {
        return mapOf(
            Appointment::class to appointmentInteractor(),
            Document::class to documentInteractor(),
            Immunization::class to immunizationInteractor(),
            MedicationItem::class to medicationInteractor(),
            KvConnectWrapperResource::class to kvConnectInteractor()
        ) as Map<KClass<out Any>, Interactor<String, Any, EgaError>>
    }

    private fun kvConnectInteractor() = kvConnectInteractorLazy.value

    private fun kvConnectConverter() = kvConnectConverterLazy.value

    private fun medicationInteractor() = medicationInteractorLazy.value

    private fun medicationConverter() = medicationConverterLazy.value

    private fun updateUseCase() = updateUseCaseLazy.value

    /**
     * Takes the same interactor, interactor map and converter map as the delete use case, but no
     * notification use cases.
     */
    private fun createUpdateUseCase(): UpdateTimelineUseCase {
        return UpdateTimelineUseCase(
            paginatingInteractor(),
            interactorMap() as MutableMap<KClass<out Any>, Interactor<String, Any, EgaError>>,
            converterMap() as MutableMap<KClass<out Any>, ModelConverter<Any, TimelineItem>>
        )
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * instance. These holders are declared after the accessors that read them, which is harmless
     * because each block runs only on first access, after construction has finished.
     */
    private val paginatingInteractorLazy = lazy {
        PaginatingTimelineInteractor(createPaginatingTimelineRepository())
    }

    private val appointmentInteractorLazy = lazy { createAppointmentInteractor() }

    private val appointmentConverterLazy = lazy { TimelineAppointmentConverter() }

    private val documentInteractorLazy = lazy { createDocumentInteractor() }

    private val documentConverterLazy = lazy { TimelineDocumentConverter() }

    private val immunizationInteractorLazy = lazy { createImmunizationInteractor() }

    private val immunizationConverterLazy = lazy { TimelineImmunizationConverter() }

    private val medicationInteractorLazy = lazy { createMedicationInteractor() }

    private val medicationConverterLazy = lazy { TimelineMedicationConverter() }

    private val kvConnectInteractorLazy = lazy { createKvConnectInteractor() }

    private val kvConnectConverterLazy = lazy { TimelineKvConnectWrapperConverter() }

    /**
     * The update and delete use cases each build their own maps, but the maps point to the same
     * lazily held interactors and converters, so the two use cases share those objects.
     */
    private val updateUseCaseLazy = lazy { createUpdateUseCase() }

    private val deleteUseCaseLazy = lazy { createDeleteUseCase() }

    private val conditionFilteredUseCaseLazy = lazy { createConditionFilteredUseCase() }

    /**
     * AppointmentProvider needs only the communication configuration. Whether Factory.get reuses
     * an existing provider is decided by that factory.
     */
    private fun createAppointmentInteractor(): EgaAppointmentInteractor =
        AppointmentProvider.Factory.get(AppointmentProvider.Configuration(configuration.communicationConfiguration)).provideAppointmentInteractor()

    /**
     * This builds the same four-field NotificationProvider configuration as
     * createImmunizationNotificationUseCase. Both are called back to back while the delete use
     * case is built.
     */
    private fun createCheckupNotificationUseCase(): EgaCheckupNotificationUseCase =
        NotificationProvider.Factory.get(NotificationProvider.Configuration(
            configuration.communicationConfiguration,
            configuration.context,
            configuration.oAuthClientId,
            configuration.identityProviderTag
        )).provideCheckupNotificationUseCase()

    private fun createConditionFilteredUseCase(): ConditionFilteredTimelineUsecase {
        return ConditionFilteredTimelineUsecase(
            paginatingInteractor()
        )
    }

    /**
     * Common base for both Gson instances. defaultGsonBuilder applies the shared defaults, and the
     * adapter registered afterwards makes every Gson built here handle Base64Value through
     * Base64ValueAdapter.
     */
    private fun gsonBuilder(): GsonBuilder {
        return GsonBuilder().apply {
            defaultGsonBuilder(this, false)
            registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter())
        }
    }

    /**
     * DocumentProvider takes all four configuration fields. createKvConnectInteractor builds an
     * equal configuration to get the wrapper interactor from the same provider type.
     */
    private fun createDocumentInteractor(): EgaDocumentInteractor =
        DocumentProvider.Factory.get(DocumentProvider.Configuration(
            configuration.communicationConfiguration, configuration.context, configuration.oAuthClientId,
            configuration.identityProviderTag
        )).provideDocumentInteractor()

    private fun createImmunizationInteractor(): EgaImmunizationInteractor =
        ImmunizationProvider.Factory.get(ImmunizationProvider.Configuration(configuration.communicationConfiguration)).provideImmunizationInteractor()

    private fun createImmunizationNotificationUseCase(): EgaImmunizationNotificationUseCase =
        NotificationProvider.Factory.get(NotificationProvider.Configuration(
            configuration.communicationConfiguration,
            configuration.context,
            configuration.oAuthClientId,
            configuration.identityProviderTag
        )).provideImmunizationNotificationUseCase()

    private fun createKvConnectInteractor(): EgaKvConnectWrapperInteractor =
        DocumentProvider.Factory.get(DocumentProvider.Configuration(
            configuration.communicationConfiguration,
            configuration.context,
            configuration.oAuthClientId,
            configuration.identityProviderTag
        )).provideKvConnectWrapperInteractor()

    /**
     * Declared with the plain Interactor type rather than an Ega-specific interface. This is the
     * type it has when it is placed in interactorMap.
     */
    private fun createMedicationInteractor(): Interactor<String, MedicationItem, EgaError> =
        MedicationProvider.Factory.get(MedicationProvider.Configuration(configuration.communicationConfiguration)).provideMedicationInteractor()

    /**
     * Built once, through the repository for paginatingInteractorLazy. The session interactor's
     * connect() is called right here, so it runs the first time the paginating interactor is
     * needed. The ::taggedNoFilters reference is what the data source calls to turn a response
     * into filters.
     */
    private fun createNetworkDataSource(): PaginatingTimelineNetworkDataSource {
        // One provider lookup serves the client, session, encryption and error-converter
        // arguments. createTimelineMapper and dtoConverterMap each make their own lookups.
        val cp = communicationProvider()
        return PaginatingTimelineNetworkDataSource(
            cp.provideOkHttpClient(),
            baseUrl(),
            cp.provideSessionInteractor().connect(),
            createTimelineMapper(),
            ::taggedNoFilters,
            cp.provideEncryptionFascade(),
            gsonWithDeserializer(),
            cp.provideErrorMessageConverter()
        )
    }

    /**
     * Makes a new lookup on each call. Whether that gives back the same CommunicationProvider
     * depends on CommunicationProvider.Factory.get.
     */
    private fun communicationProvider(): CommunicationProvider {
        return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
    }

    // No filters are derived from the response.
    private fun taggedNoFilters(response: Response): List<PaginatingFilter<TimelineItem>> = emptyList()

    /**
     * The public provide methods expose the lazily built objects through interface or converter
     * types. Calling any of them twice returns the same instance.
     */
    fun provideConditionFilteredUsecase(): EgaConditionFilteredTimelineUsecase {
        return conditionFilteredUseCase()
    }

    /**
     * The first call builds the paginating interactor if needed, the interactors for all five
     * model classes, and both notification use cases.
     */
    fun provideDeleteTimelineItemUseCase(): EgaDeleteTimelineItemUseCase {
        return deleteUseCase()
    }

    /**
     * This is the same interactor that the update, delete and condition-filter use cases wrap, so
     * pages and changes seen through it are shared with those use cases.
     */
    fun providePaginatingTimelineInteractor(): PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> {
        return paginatingInteractor()
    }

    /**
     * This and the other converter accessors return the very objects stored in converterMap for
     * the update and delete use cases.
     */
    fun provideTimelineAppointmentConverter(): ModelConverter<Appointment, AppointmentTimelineItem> {
        return appointmentConverter()
    }

    fun provideTimelineDocumentConverter(): ModelConverter<Document, DocumentTimelineItem> {
        return documentConverter()
    }

    fun provideTimelineImmunizationConverter(): ModelConverter<Immunization, ImmunizationTimelineItem> {
        return immunizationConverter()
    }

    fun provideTimelineMedicationConverter(): ModelConverter<MedicationItem, MedicationTimelineItem> {
        return medicationConverter()
    }

    /**
     * The first call builds the paginating interactor if needed, plus the interactors for all five
     * model classes, without creating any notification use cases.
     */
    fun provideTimelineUpdateUseCase(): EgaUpdateTimelineUseCase {
        return updateUseCase()
    }
}
