/*
 * Exercises AppointmentCheckupExaminationUseCase and AppointmentInteractor over an
 * AppointmentRepository with the module's two caches. The MockWebServer answers the list path with
 * every served appointment, answers one procedure search with apt-2, and returns 404 for anything
 * else. Init encrypts three appointments with the test key pair that differ only in the coding
 * system and code of their type, which lets the checkup filter be tested. The second test issues
 * the same procedure lookup twice and counts server requests to show that the repeat is answered
 * from the cache.
 */
package com.ibm.ega.appointment

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.appointment.converter.AppointmentConverter
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository
import com.ibm.ega.appointment.di.AppointmentComponent
import com.ibm.ega.appointment.di.AppointmentModule
import com.ibm.ega.appointment.interactor.AppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.usecase.AppointmentCheckupExaminationUseCase
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

/**
 * Appointments through the module's use case, interactor and repository, against a local stand-in of
 * the appointment backend that serves appointments encrypted with the user's key.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentCheckupExaminationUseCaseTest {

    /**
     * Filled by serve in init and read by the dispatcher only when a request arrives; keys are
     * backend ids and values are JSON of encrypted DTOs.
     */
    private val served = mutableMapOf<String, String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    // Any path starting with "/api/appointments", whatever its query, gets all
                    // served appointments as a JSON array in insertion order: apt-1, apt-2, apt-3.
                    path.startsWith("/api/appointments") -> MockResponse().setBody(served.values.joinToString(",", "[", "]"))
                    // Only this exact path and query returns apt-2; every other request gets 404.
                    path == "/api/appointment/search?encounterId=proc-1" -> MockResponse().setBody(served.getValue("apt-2"))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }
    private val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
    private val communication = signedIn(keyPair)
    /**
     * The component supplies the converter, medical-case interactor and feature-toggle interactor,
     * while the data source and repository are built here so that they point at the server.
     */
    private val component = AppointmentComponent.create(AppointmentProvider.Configuration(configuration))
    /**
     * The cast narrows the component's converter to the type this provider method takes.
     */
    private val dataSource = AppointmentModule.ProviderModule().provideAppointmentNetworkDataSource(
        communication, server.url("/api/").toString(), component.appointmentConverter.get() as AppointmentConverter
    )
    private val interactor = AppointmentModule.ProviderModule().let { module ->
        AppointmentInteractor(
            AppointmentRepository(
                dataSource, module.provideAppointmentCache(), module.provideAppointmentByProcedureCache(),
                component.medicalCaseInteractor.get(), component.featureToggleInteractor.get()
            ),
            component.medicalCaseInteractor.get(), component.featureToggleInteractor.get()
        )
    }

    init {
        serve("apt-1", AppointmentType(listOf(Coding("http://hl7.org/fhir/v2/0276", "CHECKUP", display = "Check-up")), "Check-up"))
        serve("apt-2", AppointmentType(listOf(Coding("http://example.org/other", "CHECKUP", display = "Other")), "Other"))
        serve("apt-3", AppointmentType(listOf(Coding("http://hl7.org/fhir/v2/0276", "ROUTINE", display = "Routine")), "Routine"))
    }

    private fun serve(id: String, type: AppointmentType) {
        // Every appointment gets the same start; the local id is replaced below, so only the type
        // tells the three apart.
        val item = Appointment.create("local-$id").copy(appointmentType = type, start = ZonedDateTime.parse("2026-12-20T09:30:00Z"))
        // Uses the data source's own transformer and the keyPair that signedIn holds, so the
        // interactor can decrypt what is served.
        val dto = dataSource.transformer.encrypt(dataSource.transformer.toDto(item), item, keyPair).getOrNull()!!
        // The DTO's id and revision are overwritten, so items come back with identifiers such as
        // "apt-1" rather than the local ones.
        served[id] = dataSource.gson.toJson(dto.copy(id = id, revision = "1"))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun onlyAppointmentsCodedAsCheckupInTheCheckupSystemAreCheckups() {
        val checkups = AppointmentCheckupExaminationUseCase(interactor).list().blockingGet()

        // fold maps errors to their text and successes to their identifier, so a failed item would
        // appear in the list instead of vanishing.
        assertEquals(listOf("apt-1"), checkups.map { either -> either.fold({ it.toString() }, { it.identifier }) })
        // takeRequest returns the first recorded request, here the list call made by the use case.
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun theAppointmentOfAProcedureIsFetchedOnceAndThenServedFromTheCache() {
        val first = interactor.getByProcedureId("proc-1").blockingGet()
        val second = interactor.getByProcedureId("proc-1").blockingGet()

        assertEquals("apt-2", first.getOrNull()?.identifier)
        // The repeat must equal the first result; with only one request counted below, it came
        // from the by-procedure cache.
        assertEquals(first, second)
        assertEquals(1, server.requestCount)
        // The cached copy still carries the decrypted type text of apt-2.
        assertEquals("Other", second.getOrNull()?.appointmentType?.text)
    }
}
