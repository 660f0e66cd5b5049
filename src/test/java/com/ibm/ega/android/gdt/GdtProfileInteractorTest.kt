package com.ibm.ega.android.gdt

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.converter.GdtProfileConverter
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileNetworkDataSource
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor
import com.ibm.ega.android.gdt.interactor.GdtProfileInteractor
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.android.gdt.usecase.GdtRegistrationUseCase
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The GDT coupling of a practice through the module's profile and consent interactors, against a local
 * stand-in of the practitioner backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class GdtProfileInteractorTest {

    private val stored = mutableMapOf<String, String>()
    private var consent = 404
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    request.method == "POST" && path == "/api/practitioners/services/gdt" -> {
                        val id = "gp-${stored.size + 1}"
                        stored[id] = request.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/practitioners/services/gdt/$id").toString())
                    }
                    request.method == "GET" && path.startsWith("/api/practitioners/services/gdt/") ->
                        stored[path.substringAfterLast('/')]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                    path == "/api/gdt/consent" -> MockResponse().setResponseCode(consent)
                    request.method == "POST" && path == "/api/gdt" -> MockResponse().setResponseCode(201).also { consent = 200 }
                    else -> MockResponse().setResponseCode(405)
                }
            }
        }
        start()
    }
    private val communication = signedIn()
    private val profiles: EgaGdtProfileInteractor

    init {
        profiles = GdtProfileInteractor(
            GdtProfileRepository(
                GdtProfileNetworkDataSource(
                    server.url("/api/").toString(),
                    communication.provideSessionInteractor().connect(),
                    communication.provideOkHttpClient(),
                    GdtProfileConverter(communication.provideMetaConverter()),
                    communication.provideEncryptionFascade(),
                    communication.provideDefaultGson(),
                    communication.provideDataSignFactory(),
                    communication.provideMetaDtoFactory(),
                    communication.provideCertificateService()
                ),
                Cache.createStandardCache(GdtProfile::localIdentifier)
            )
        )
    }

    @After
    fun tearDown() = server.shutdown()

    private inline fun <reified T> unreached(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} not expected") } as T

    @Test
    fun aProfileIsStoredEncryptedAndReadBack() {
        val uploaded = profiles.create().flatMap { profiles.upload(it.copy(clientId = "praxis-client-7")) }.blockingGet()

        assertEquals("gp-1", uploaded.identifier)
        assertEquals("praxis-client-7", uploaded.clientId)
        assertTrue(uploaded.serverFlag.isSynched())
        assertFalse("the client id is sent encrypted", stored.getValue("gp-1").contains("praxis-client-7"))
    }

    @Test
    fun consentIsGrantedOnlyWhileRevoked() {
        val consents = GdtConsentInteractor(GdtRepository(GdtConsentNetworkDataSource(server.url("/api/gdt").toString(), communication.provideNetworkConnector())))

        assertEquals(ConsentStatus.REVOKED, consents.getConsent().blockingGet())
        consents.grantConsent().blockingAwait()
        consents.grantConsent().blockingAwait()

        assertEquals(ConsentStatus.GRANTED, consents.getConsent().blockingGet())
        assertEquals(1, (1..server.requestCount).map { server.takeRequest() }.count { it.method == "POST" })
    }

    @Test
    fun malformedQrCodesAreRefusedBeforeAnythingIsStored() {
        val registration = GdtRegistrationUseCase(profiles, unreached<EgaPractitionerInteractor>(), unreached<EgaOrganizationInteractor>(), "ref/")
        fun refusal(code: String) = registration.register(code).test().errors().single()

        assertEquals(2, (refusal("a;b") as GdtException.QrCodeMissingFieldsException).numberOfFields)
        assertEquals(GdtException.QrCodeEmptyNameException, refusal("x;y;;Hauptstr.;5;50667;Köln;01;123456601;987654300;client"))
        assertEquals(GdtException.QrCodeEmptyLANRException, refusal("x;y;Dr. Berg;Hauptstr.;5;50667;Köln;01;;987654300;client"))
        assertEquals(GdtException.QrCodeClientIdException, refusal("x;y;Dr. Berg;Hauptstr.;5;50667;Köln;01;123456601;987654300;"))
        assertEquals(0, server.requestCount)
    }
}
