/*
 * Checks the practitioner service consent use cases, and their deactivation, against real
 * KV-Connect and GDT consent interactors whose network calls go to a MockWebServer. The server's
 * dispatcher answers each consent GET with the status held in kvConsent or gdtConsent, so a test
 * flips a consent by assigning 200 or 404. A GDT DELETE resets gdtConsent by itself. Both
 * interactors are wired in init once the server runs, and collaborators the tests must not touch
 * are proxies that fail on any call.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageModelTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository
import com.ibm.ega.android.kvconnect.interactor.consent.KvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import com.ibm.ega.signedIn
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The practitioner service (KV-Connect and GDT) consent checks of the data-source sheet and the
 * deactivation from the doctors tab, through the screens' use cases and the KV-Connect and GDT
 * consent interactors, against a local stand-in of the consent backends.
 */
@RunWith(RobolectricTestRunner::class)
class PractitionerServiceConsentUseCaseTest {

    /**
     * TemporaryFolder is a JUnit rule, which only runs around each test method, after this
     * instance is built; init therefore calls create() on it by hand.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * HTTP status that the KV-Connect consent GET returns; the tests read 404 as not granted and
     * 200 as granted.
     */
    private var kvConsent = 404
    /**
     * Status of the GDT consent GET, read the same way as kvConsent; the GDT DELETE sets it back
     * to 404.
     */
    private var gdtConsent = 404
    private val server = MockWebServer().apply {
        // Requests are matched on "METHOD path", for example "GET /api/gdt/consent". Any request
        // not listed gets 405, so an unexpected call surfaces as an error instead of a silent
        // success.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when ("${request.method} ${request.path}") {
                "GET /api/userprofile/services/kvconnect/consent" -> MockResponse().setResponseCode(kvConsent)
                "GET /api/gdt/consent" -> MockResponse().setResponseCode(gdtConsent)
                "DELETE /api/gdt" -> MockResponse().setResponseCode(204).also { gdtConsent = 404 }
                else -> MockResponse().setResponseCode(405)
            }
        }
        // The server is started here, at construction, because init below builds its URLs from it.
        start()
    }
    private val kvConnectConsent: KvConnectConsentInteractor
    private val gdtConsentInteractor: GdtConsentInteractor

    /**
     * Builds a java.lang.reflect.Proxy for interface T in which every method throws. Any use of
     * such a collaborator fails the test. T must be an interface, since Proxy cannot implement
     * classes.
     */
    private inline fun <reified T> unreached(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} not expected") } as T

    init {
        val communication = signedIn()
        val gson = communication.provideDefaultGson()
        val url = server.url("/api/").toString()
        val connector = communication.provideNetworkConnector()
        // The KV-Connect side gets the "/api/" base for both of its URLs, and its wrapper
        // interactor is unreached, so only its consent path can be exercised.
        kvConnectConsent = KvConnectConsentInteractor(
            KVConnectRepository(
                KVConnectNetworkDatasource(
                    url, url, connector, KVConnectMessageTransformer(folder.apply { create() }.newFolder("kvconnect")),
                    ConsentConverter(ConsentLogEntryConverter(), CodeableConceptPlainConverter(CodingPlainConverter())),
                    communication.provideConsentBodyParser(),
                    BodyParser(gson, object : TypeToken<KVConnect.MessageReference>() {}, object : TypeToken<List<KVConnect.MessageReference>>() {}),
                    BodyParser(gson, object : TypeToken<KVConnect.Profile>() {}, object : TypeToken<List<KVConnect.Profile>>() {}),
                    BodyParser(gson, object : TypeToken<KvConnectMessageDTO>() {}, object : TypeToken<List<KvConnectMessageDTO>>() {})
                ),
                Cache.createStandardCache(KVConnect.Message::identifier), KVConnectMessageModelTransformer(), unreached<EgaKvConnectWrapperInteractor>()
            )
        )
        // The GDT data source gets its own base, "/api/gdt", which is the prefix of the consent
        // and DELETE paths the dispatcher matches.
        gdtConsentInteractor = GdtConsentInteractor(GdtRepository(GdtConsentNetworkDataSource(server.url("/api/gdt").toString(), connector)))
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theCouplingIsOfferedOnlyWhenBothConsentsAreGranted() {
        val allGranted = PractitionerServiceAllConsentGrantedUseCase(kvConnectConsent, gdtConsentInteractor)
        val oneGranted = PractitionerServiceConsentGrantedUseCase(kvConnectConsent, gdtConsentInteractor)

        // With both statuses at their initial 404, neither use case reports a granted consent.
        assertFalse(allGranted.allConsentGranted().blockingGet())
        assertFalse(oneGranted.isAtLeastOneConsentGranted().blockingGet())

        // GDT granted, KV-Connect still 404: the all-consents check stays false, while the
        // at-least-one check turns true.
        gdtConsent = 200
        assertFalse("a revoked KV-Connect consent is enough to ask again", allGranted.allConsentGranted().blockingGet())
        assertTrue(oneGranted.isAtLeastOneConsentGranted().blockingGet())

        // Once both answer 200, the all-consents check turns true as well.
        kvConsent = 200
        assertTrue(allGranted.allConsentGranted().blockingGet())
    }

    @Test
    fun deactivatingRevokesTheGrantedGdtConsentAndLeavesARevokedKvConnectAlone() {
        gdtConsent = 200

        // The KV-Connect interactor is a failing proxy, so any attempt to deregister KV-Connect
        // here would end the test with an error.
        DeactivatePractitionerServiceUseCase(kvConnectConsent, unreached<EgaKvConnectInteractor>(), gdtConsentInteractor)
            .deactivateServices().blockingAwait()

        // The value is back at 404 only because the dispatcher's DELETE branch reset it, which
        // proves the GDT consent was revoked at the server.
        assertEquals(404, gdtConsent)
        // The requests are taken in the order they arrived: two consent checks, then the single
        // GDT DELETE, and no KV-Connect revocation.
        assertEquals(listOf("GET", "GET", "DELETE"), (1..server.requestCount).map { server.takeRequest().method })
    }
}
