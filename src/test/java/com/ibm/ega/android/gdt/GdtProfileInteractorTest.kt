/*
 * Runs the GDT profile and consent interactors against two EgaBackendServer backends that keep
 * what is posted. The profile interactor's repository uses a network data source built from the
 * communication's session, client, encryption facade, signing, meta factory and certificate
 * service, plus a cache keyed by localIdentifier. An uploaded profile comes back synched, and the
 * backend stores it without the plain client id. Consent is posted only while it is revoked.
 * GdtRegistrationUseCase rejects malformed QR codes before any request, and it gets proxies that
 * fail if it touches the practitioner or organization interactors.
 */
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
import com.ibm.ega.EgaBackendServer
import com.ibm.ega.signedIn
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The GDT coupling of a practice through the module's profile and consent interactors, against the EGA
 * backends stand-in's practitioner and user profile backends, which keep what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class GdtProfileInteractorTest {

    /**
     * The two backends are separate servers, so the request counts and stored data of each can be
     * checked on their own.
     */
    private val practitioners = EgaBackendServer("practitioner-backend")
    private val userProfiles = EgaBackendServer("user-profile-backend")
    private val communication = signedIn()
    private val profiles: EgaGdtProfileInteractor

    init {
        profiles = GdtProfileInteractor(
            GdtProfileRepository(
                GdtProfileNetworkDataSource(
                    practitioners.url,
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
    fun tearDown() {
        practitioners.shutdown()
        userProfiles.shutdown()
    }

    /**
     * Builds a java.lang.reflect.Proxy for interface T whose every method throws
     * IllegalStateException naming the method; T must be an interface, because Proxy can only
     * implement interfaces.
     */
    private inline fun <reified T> unreached(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} not expected") } as T

    @Test
    fun aProfileIsStoredEncryptedAndReadBack() {
        // create makes a local profile, and flatMap uploads a copy of it with a client id set.
        val uploaded = profiles.create().flatMap { profiles.upload(it.copy(clientId = "praxis-client-7")) }.blockingGet()

        // single() fails unless the backend stored exactly one gdt profile; the key is the id the
        // backend gave it.
        val (id, stored) = practitioners.stored("gdt-profiles").entries.single()
        assertEquals(id, uploaded.identifier)
        assertEquals("praxis-client-7", uploaded.clientId)
        assertTrue(uploaded.serverFlag.isSynched())
        // The stored text lacks the plain client id even though the returned profile has it.
        assertFalse("the client id is sent encrypted", stored.contains("praxis-client-7"))
    }

    @Test
    fun consentIsGrantedOnlyWhileRevoked() {
        // The consent endpoint is the user-profile backend's URL plus the gdt service path.
        val consents = GdtConsentInteractor(GdtRepository(GdtConsentNetworkDataSource(userProfiles.url + "userprofile/services/gdt", communication.provideNetworkConnector())))

        assertEquals(ConsentStatus.REVOKED, consents.getConsent().blockingGet())
        // Granting twice while the last assertion counts only one POST shows that the second
        // grant, made once consent is GRANTED, sends nothing.
        consents.grantConsent().blockingAwait()
        consents.grantConsent().blockingAwait()

        assertEquals(ConsentStatus.GRANTED, consents.getConsent().blockingGet())
        assertEquals(1, userProfiles.requests.count { it.startsWith("POST") })
    }

    @Test
    fun malformedQrCodesAreRefusedBeforeAnythingIsStored() {
        // Both interactors are unreached proxies, so any path that gets past validation would
        // throw instead of calling a backend.
        val registration = GdtRegistrationUseCase(profiles, unreached<EgaPractitionerInteractor>(), unreached<EgaOrganizationInteractor>(), "ref/")
        // test() subscribes without blocking, and single() demands exactly one error.
        fun refusal(code: String) = registration.register(code).test().errors().single()

        // "a;b" has two semicolon-separated fields, and the exception reports that count.
        assertEquals(2, (refusal("a;b") as GdtException.QrCodeMissingFieldsException).numberOfFields)
        // Eleven fields with the third one empty are rejected for the empty name.
        assertEquals(GdtException.QrCodeEmptyNameException, refusal("x;y;;Hauptstr.;5;50667;Köln;01;123456601;987654300;client"))
        // Here the ninth field, the LANR, is empty.
        assertEquals(GdtException.QrCodeEmptyLANRException, refusal("x;y;Dr. Berg;Hauptstr.;5;50667;Köln;01;;987654300;client"))
        // Here the eleventh field, the client id, is empty.
        assertEquals(GdtException.QrCodeClientIdException, refusal("x;y;Dr. Berg;Hauptstr.;5;50667;Köln;01;123456601;987654300;"))
        // Neither backend saw any request.
        assertEquals(0, practitioners.server.requestCount + userProfiles.server.requestCount)
    }
}
