/*
 * Wires the procedure interactor, an appointment interactor and the activity definition interactor
 * to one MockWebServer under a shared /api/ base URL. The dispatcher stores posted procedures and
 * appointments in insertion-ordered maps under ids p-1, p-2… and a-1, a-2…, adding id and revision
 * to the stored JSON. It answers reads from those maps, serves the fixed DEFINITIONS and STATUS
 * bodies, and records each status request body. checkup() builds a procedure from
 * interactor.create() with a definition URL, a category and a date. The tests cover upload and
 * read-back, grouping under recommended definitions, linking a checkup to an appointment, and the
 * status query.
 */
package com.ibm.ega.android.procedure

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter
import com.ibm.ega.android.communication.converter.ActivityStatusConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.DayOfWeekConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.PeriodUnitConverter
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter
import com.ibm.ega.android.communication.converter.QuantityConverter
import com.ibm.ega.android.communication.converter.RangeConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.RepeatConverter
import com.ibm.ega.android.communication.converter.TimingConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.procedure.converter.CheckupExaminationConverter
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter
import com.ibm.ega.android.procedure.converter.ProcedureConverter
import com.ibm.ega.android.procedure.converter.ProcedureStatusConverter
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureRepository
import com.ibm.ega.android.procedure.di.ProcedureModule
import com.ibm.ega.android.procedure.interactor.ActivityDefinitionInteractor
import com.ibm.ega.android.procedure.interactor.ProcedureInteractor
import com.ibm.ega.android.procedure.models.item.Category
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.appointment.AddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.GetProcedureOfAppointmentUseCase
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.converter.AppointmentConverter
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository
import com.ibm.ega.appointment.di.AppointmentComponent
import com.ibm.ega.appointment.di.AppointmentModule
import com.ibm.ega.appointment.interactor.AppointmentInteractor
import com.ibm.ega.appointment.models.error.AppointmentProcedureException
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.android.procedure.usecase.CheckupExaminationGroupUseCase
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

/**
 * Checkups (procedures) through the module's interactor and grouping use case, against a local stand-in of the
 * procedure and appointment backends that store what the app posts, and of the check-up recommendations (activity
 * definitions) and status service.
 */
@RunWith(RobolectricTestRunner::class)
class ProcedureInteractorTest {

    /**
     * Insertion order keeps list responses in upload order, and size + 1 gives the next id, so the
     * first upload is p-1.
     */
    private val stored = linkedMapOf<String, String>()
    private val appointments = linkedMapOf<String, String>()
    private val posted = mutableListOf<String>()
    /**
     * Holds the raw bodies sent to the status endpoint; the status test requires exactly one.
     */
    private val statusRequests = mutableListOf<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    // This branch must come first, or the "/api/procedures/" prefix branch would
                    // take the status path and answer 404.
                    path == "/api/procedures/status" -> MockResponse().setBody(STATUS).also { statusRequests += request.body.readUtf8() }
                    // The POST check precedes the prefix branches. A GET on /api/procedures falls
                    // through to the list branch.
                    request.method == "POST" && path == "/api/procedures" -> {
                        val id = "p-${stored.size + 1}"
                        val body = request.body.readUtf8().also { posted += it }
                        // id and revision are added, so procedures read back carry the server's
                        // identity.
                        stored[id] = (JsonParser.parseString(body) as JsonObject).apply { addProperty("id", id); addProperty("revision", "1") }.toString()
                        // The Location header holds the full URL of the new procedure; the
                        // appointment test expects this URL as the appointment's indication.
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/procedures/$id"))
                    }
                    // The last path segment is the id; an unknown id gets 404.
                    path.startsWith("/api/procedures/") -> stored[path.substringAfterLast('/')]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                    // Any other procedures path, such as one with a query, returns every stored
                    // procedure as a JSON array.
                    path.startsWith("/api/procedures") -> MockResponse().setBody(stored.values.joinToString(",", "[", "]"))
                    // An exact match, so a definitions request with a query string would get 404.
                    path == "/api/activitydefinitions" -> MockResponse().setBody(DEFINITIONS)
                    request.method == "POST" && path == "/api/appointments" -> {
                        val id = "a-${appointments.size + 1}"
                        appointments[id] = (JsonParser.parseString(request.body.readUtf8()) as JsonObject).apply { addProperty("id", id); addProperty("revision", "1") }.toString()
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/appointments/$id"))
                    }
                    path.startsWith("/api/appointments/") -> appointments[path.substringAfterLast('/')]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }
    /**
     * This configuration is used only to create the appointment component.
     */
    private val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    private val communication = signedIn()
    private val module = ProcedureModule.ProviderModule()
    /**
     * Procedures, appointments and definitions all share this base URL and so reach the one
     * dispatcher.
     */
    private val url = server.url("/api/").toString()
    private val interactor: ProcedureInteractor
    private val appointmentInteractor: AppointmentInteractor
    private val definitions: ActivityDefinitionInteractor

    init {
        val codeableConcepts = CodeableConceptConverter(CodingConverter())
        val quantities = QuantityConverter()
        val timings = TimingConverter(codeableConcepts, RepeatConverter(DayOfWeekConverter(), PeriodUnitConverter(), PeriodUnitPlainConverter()))
        val activityDefinitions = ActivityDefinitionConverter(
            ActivityStatusConverter(), codeableConcepts, CodingConverter(),
            ExtensionConverter(CodingConverter(), PeriodConverter(), ReferenceConverter(), timings),
            quantities, RangeConverter(quantities), timings
        )
        val plainConcepts = CodeableConceptPlainConverter(CodingPlainConverter())
        // Converts procedures, including their embedded activity definitions.
        val procedures = ProcedureConverter(ProcedureStatusConverter(), activityDefinitions, codeableConcepts, communication.provideMetaConverter(), ReferenceConverter())
        val network = module.provideProcedureNetworkDataSource(
            url, communication, procedures, CheckupStatusResponseConverter(plainConcepts),
            CheckupStatusRequestConverter(CheckupExaminationConverter(plainConcepts)), communication.provideOkHttpClient()
        )
        // The repository gets one cache by id and one cache by encounter.
        interactor = ProcedureInteractor(ProcedureRepository(network, module.provideProcedureCache(), module.provideProceduresByEncounterCache()))
        val appointmentComponent = AppointmentComponent.create(AppointmentProvider.Configuration(configuration))
        appointmentInteractor = AppointmentModule.ProviderModule().let { appointmentModule ->
            val dataSource = appointmentModule.provideAppointmentNetworkDataSource(communication, url, appointmentComponent.appointmentConverter.get() as AppointmentConverter)
            val medicalCases = appointmentComponent.medicalCaseInteractor.get()
            val toggles = appointmentComponent.featureToggleInteractor.get()
            AppointmentInteractor(
                AppointmentRepository(dataSource, appointmentModule.provideAppointmentCache(), appointmentModule.provideAppointmentByProcedureCache(), medicalCases, toggles),
                medicalCases, toggles
            )
        }
        // The definitions interactor reads DEFINITIONS through the module's repository and filter
        // maps.
        definitions = ActivityDefinitionInteractor(
            module.provideActivityDefinitionRepository(
                module.provideActivityDefinitionNetworkDataSource(
                    url, communication, ConsentConverter(ConsentLogEntryConverter(), plainConcepts), communication.provideActivityDefinitionPlainConverter()
                ),
                module.provideActivityDefinitionFilterHasMaps()
            )
        )
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The category defaults to CHECKUP; passing "ROUTINE" makes a procedure that is not a checkup
     * under the same system.
     */
    private fun checkup(definitionUrl: String, date: String, category: String = "CHECKUP"): Procedure =
        interactor.create().blockingGet().copy(
            definition = listOf(ActivityDefinition.createEmpty().copy(url = definitionUrl, title = "Check-up")),
            category = Category(CodeableConceptItem(listOf(Coding(Category.CHECKUP_CODING_SYSTEM, category, display = category)), category)),
            date = ZonedDateTime.parse(date)
        )

    @Test
    fun aCheckupIsStoredEncryptedAndReadBack() {
        // This is the first POST, so the upload gets id p-1.
        val uploaded = interactor.upload(checkup(GU35, "2026-03-02T10:00:00Z")).blockingGet()

        // refresh() reads the list from the server; single() asserts exactly one stored procedure.
        val read = interactor.refresh().blockingGet().single().getOrNull()!!
        assertEquals("p-1", uploaded.identifier)
        assertEquals(uploaded.identifier, read.identifier)
        assertEquals(listOf(GU35), read.definition.map { it.url })
        // Instants are compared, so a zone change after the round-trip does not matter.
        assertEquals(ZonedDateTime.parse("2026-03-02T10:00:00Z").toInstant(), read.date?.toInstant())
        // The posted body must not contain the definition URL in plain text.
        assertFalse(posted.single().contains(GU35))
    }

    @Test
    fun checkupsAreGroupedUnderRecommendedDefinitionsAndOtherProceduresAreLeftOut() {
        // The uploads become p-1 (GU35 checkup), p-2 (SKIN checkup) and p-3 (GU35 with category
        // ROUTINE).
        listOf(checkup(GU35, "2026-03-02T10:00:00Z"), checkup(SKIN, "2026-04-02T10:00:00Z"), checkup(GU35, "2026-05-02T10:00:00Z", "ROUTINE"))
            .forEach { interactor.upload(it).blockingGet() }

        // The use case combines the stored procedures with the served activity definitions.
        val grouped = CheckupExaminationGroupUseCase(interactor, definitions).list().blockingGet()

        // GU35 counts as recommended because its definition carries the URL_RECOMMENDED_CHECKUP
        // extension set to true.
        assertEquals(listOf(GU35), grouped.recommendedExaminations.map { it.activityDefinition.url })
        // p-3 shares GU35's definition but is left out because its category is ROUTINE.
        assertEquals(listOf("p-1"), grouped.recommendedExaminations.single().examinations.map { it.identifier })
        // SKIN has no recommended extension, so its checkup p-2 lands under further examinations.
        assertEquals(listOf(SKIN to listOf("p-2")), grouped.furtherExaminations.map { it.activityDefinition.url to it.examinations.map { p -> p.identifier } })
        // No definition or procedure failed to load.
        assertEquals(emptyList<Any>(), grouped.errors)
    }

    @Test
    fun aCheckupIsAddedToItsAppointmentAndFoundAgainThroughIt() {
        // The appointment is only local; it is uploaded by the save and use case below, which
        // gives it a-1.
        val appointment = Appointment.create("local-a").copy(
            specialty = listOf(Specialty(emptyList(), "Allgemeinmedizin")),
            appointmentType = AppointmentType(listOf(Coding(Category.CHECKUP_CODING_SYSTEM, "CHECKUP", display = "Check-up")), "Check-up"),
            start = ZonedDateTime.parse("2026-06-01T09:00:00Z"),
            participant = listOf(Participant(null, Practitioner(name = HumanName(text = "Dr. Anna Wagner")), null))
        )
        // saved first, as the checkup entry flow does, which marks both for creation
        val checkup = interactor.save(checkup(GU35, "2026-06-01T09:00:00Z").copy(date = null)).blockingGet()

        // The use case uploads the checkup and the appointment. The appointment's indication then
        // points at the procedure's Location URL, /api/procedures/p-1.
        val added = AddProcedureToAppointmentUseCase(interactor, appointmentInteractor)
            .upload(checkup, appointmentInteractor.save(appointment).blockingGet()).blockingGet()
        // The procedure is found again starting from the appointment's server id.
        val found = GetProcedureOfAppointmentUseCase(interactor, appointmentInteractor).get(added.appointment.identifier).blockingGet()

        assertEquals("a-1", added.appointment.identifier)
        assertEquals(listOf(server.url("/api/procedures/p-1").toString()), added.appointment.indication.map { it.reference })
        assertEquals("p-1", found.procedure.identifier)
        // The checkup was saved without a date, yet it is found with the appointment's start, so
        // adding it takes over that time.
        assertEquals(ZonedDateTime.parse("2026-06-01T09:00:00Z").toInstant(), found.procedure.date?.toInstant())
    }

    /**
     * The test passes only if this exception reaches blockingGet.
     */
    @Test(expected = AppointmentProcedureException.ProcedureNotNewException::class)
    fun aStoredCheckupCanNotBeAddedToAnotherAppointment() {
        // After upload the procedure is no longer new, which the use case refuses.
        val stored = interactor.upload(checkup(GU35, "2026-03-02T10:00:00Z")).blockingGet()
        AddProcedureToAppointmentUseCase(interactor, appointmentInteractor).upload(stored, Appointment.create("local-b")).blockingGet()
    }

    @Test
    fun theCheckupServiceIsAskedOnlyAboutPastExaminationsAndOtherGroupsStayUnknown() {
        // One examination lies in the past and one far in the future; only the past one should be
        // sent to the status service.
        listOf(checkup(GU35, "2025-03-02T10:00:00Z"), checkup(SKIN, "2099-04-02T10:00:00Z")).forEach { interactor.upload(it).blockingGet() }
        val groups = CheckupExaminationGroupUseCase(interactor, definitions)

        // Birth date and gender go into the status request.
        val grouped = CheckupExaminationGroupStatusUseCase(interactor, groups).list(LocalDate.of(1980, 1, 1), Gender.FEMALE).blockingGet()

        // Status and due date come unchanged from the STATUS body, which is matched to GU35 by its
        // code.
        assertEquals(listOf(ActivityDefinitionStatus.DUE to LocalDate.of(2027, 3, 2)), grouped.recommendedExaminations.map { it.status to it.dueDate })
        // SKIN is absent from the answer, so it stays UNKNOWN with no due date.
        assertEquals(listOf(ActivityDefinitionStatus.UNKNOWN to null), grouped.furtherExaminations.map { it.status to it.dueDate })
        // single() also asserts that the status service was called exactly once.
        val asked = JsonParser.parseString(statusRequests.single()).asJsonObject
        assertEquals("1980-01-01", asked["birthDate"].asString)
        // Only GU35's code is sent; the future SKIN examination is left out.
        assertEquals(listOf("GU35"), asked["checkupExaminations"].asJsonArray.map { it.asJsonObject["activityDefinitionCode"].asJsonObject["coding"].asJsonArray[0].asJsonObject["code"].asString })
    }

    private companion object {
        /**
         * Each definition URL is a grouping key; the grouping assertions compare against these.
         */
        const val GU35 = "http://fhir.ega.de/ActivityDefinition/gu35"
        const val SKIN = "http://fhir.ega.de/ActivityDefinition/skin"
        /**
         * Only GU35 carries the recommended-checkup extension; SKIN has none, so it counts as a
         * further examination.
         */
        val DEFINITIONS = """[
            {"url":"$GU35","title":"Check-up 35","code":{"coding":[{"system":"http://fhir.ega.de/checkup","code":"GU35"}]},
             "extension":[{"url":"${ActivityDefinition.URL_RECOMMENDED_CHECKUP}","valueBoolean":true}]},
            {"url":"$SKIN","title":"Skin screening","code":{"coding":[{"system":"http://fhir.ega.de/checkup","code":"SKIN"}]}}
        ]"""
        /**
         * One DUE entry for code GU35 with a fixed due date, which the status test expects to see
         * unchanged.
         */
        const val STATUS = """[{"activityDefinitionStatus":"DUE","dueDate":"2027-03-02",
            "activityDefinitionCode":{"coding":[{"system":"http://fhir.ega.de/checkup","code":"GU35"}]}}]"""
    }
}
