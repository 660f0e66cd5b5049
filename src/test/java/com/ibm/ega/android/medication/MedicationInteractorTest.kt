package com.ibm.ega.android.medication

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.medication.converter.MedicationConverter
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository
import com.ibm.ega.android.medication.di.DaggerMedicationComponent
import com.ibm.ega.android.medication.di.MedicationComponent
import com.ibm.ega.android.medication.di.MedicationModule
import com.ibm.ega.android.medication.interactor.MedicationInteractor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import java.util.Base64
import javax.inject.Provider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

/**
 * Medications (dispenses) through the module's interactor and repository, against a local stand-in
 * of the medication backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationInteractorTest {

    private val stored = mutableMapOf<String, String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    request.method == "POST" && path == "/api/medications" -> {
                        val id = "med-${stored.size + 1}"
                        stored[id] = request.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/medications/$id").toString())
                    }
                    request.method == "GET" && path == "/api/medications" -> MockResponse().setBody(stored.values.joinToString(",", "[", "]"))
                    request.method == "GET" -> stored[path.substringAfterLast('/')]
                        ?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(405)
                }
            }
        }
        start()
    }
    private val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    private val communication = CommunicationProvider.Factory.get(configuration)
    private val interactor: MedicationInteractor

    init {
        val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
        communication.provideSessionInteractor().signIn(SessionToken("token-1", "refresh-1"), keyPair)
        val component = MedicationComponent.create(MedicationProvider.Configuration(configuration))
        // the component builds the converter with its whole graph of FHIR converters
        val converter = DaggerMedicationComponent::class.java.getDeclaredField("medicationConverterProvider")
            .apply { isAccessible = true }.get(component).let { (it as Provider<*>).get() as MedicationConverter }
        val module = MedicationModule.ProviderModule()
        val dataSource = module.provideMedicationNetworkDataSource(
            communication, server.url("/api/").toString(), converter, module.provideGson(communication)
        )
        val medicalCases = component.medicalCaseInteractor.get()
        val toggles = component.featureToggleInteractor.get()
        interactor = MedicationInteractor(
            MedicationRepository(dataSource, module.provideMedicationCache(), medicalCases, toggles), medicalCases, toggles
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aNewMedicationIsUploadedEncryptedAndReadBack() {
        val handedOver = ZonedDateTime.parse("2026-03-02T10:15:00+01:00")
        val uploaded = interactor.create()
            .flatMap { interactor.save(it.copy(tradeName = "Ibuprofen 400", pzn = "01016092", whenHandedOver = handedOver)) }
            .flatMap { interactor.upload(it) }.blockingGet()

        assertEquals("med-1", uploaded.identifier)
        assertEquals("local-0", uploaded.localIdentifier)
        val body = stored.getValue("med-1")
        assertFalse(body.contains(Base64.getEncoder().encodeToString("Ibuprofen 400".toByteArray())))
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))

        interactor.clearCache().blockingAwait()
        val read = interactor.list().blockingGet().map { it.getOrNull()!! }
        assertEquals(listOf("Ibuprofen 400"), read.map { it.tradeName })
        assertEquals("01016092", read.single().pzn)
        assertTrue(handedOver.isEqual(read.single().whenHandedOver))
    }

    @Test
    fun aMedicationWithoutHandOverDateStaysADraftAndIsNotUploaded() {
        val draft = interactor.create().flatMap { interactor.save(it.copy(tradeName = "Ibuprofen 400")) }.blockingGet()

        assertTrue(draft.serverFlag.toString(), draft.serverFlag == ServerFlag.Preparing)
        interactor.upload(draft).test().await().assertError(IllegalStateException::class.java)
        assertEquals(0, server.requestCount)
    }
}
