/*
 * Checks the medication interactor, built by the shared medicationInteractor helper, against an
 * EgaBackendServer that keeps the bodies posted to each resource. One test runs create, save and
 * upload. It checks the stored body and the auth header, then clears the cache so list() has to
 * read the medication back from the server. The other test shows that a medication saved without a
 * hand-over date stays a draft and is refused before any request is made.
 */
package com.ibm.ega.android.medication

import com.ibm.ega.EgaBackendServer
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.medicationInteractor
import com.ibm.ega.signedIn
import java.util.Base64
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

    /**
     * The backend keeps posted bodies per resource, and backend.url feeds the interactor.
     */
    private val backend = EgaBackendServer("medication-backend")
    private val server = backend.server
    private val interactor = medicationInteractor(signedIn(), backend.url)

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun aNewMedicationIsUploadedEncryptedAndReadBack() {
        val handedOver = ZonedDateTime.parse("2026-03-02T10:15:00+01:00")
        // create() gives a blank medication, save() fills in the fields, and upload() posts it.
        // Each step is chained on the previous result.
        val uploaded = interactor.create()
            .flatMap { interactor.save(it.copy(tradeName = "Ibuprofen 400", pzn = "01016092", whenHandedOver = handedOver)) }
            .flatMap { interactor.upload(it) }.blockingGet()

        // single() asserts that exactly one medication was stored; the map key is the id the
        // backend assigned.
        val (id, body) = backend.stored("medications").entries.single()
        assertEquals(id, uploaded.identifier)
        // The first medication created by this interactor is numbered local-0.
        assertEquals("local-0", uploaded.localIdentifier)
        // The stored body must not even contain the trade name in plain Base64, which shows the
        // payload is encrypted rather than just encoded.
        assertFalse(body.contains(Base64.getEncoder().encodeToString("Ibuprofen 400".toByteArray())))
        // The bearer token is the one set up by signedIn().
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))

        // Without clearing, list() could be answered from the cache and would not prove the
        // read-back from the server.
        interactor.clearCache().blockingAwait()
        val read = interactor.list().blockingGet().map { it.getOrNull()!! }
        assertEquals(listOf("Ibuprofen 400"), read.map { it.tradeName })
        assertEquals("01016092", read.single().pzn)
        // isEqual compares instants, so a different offset after the round-trip does not fail the
        // check.
        assertTrue(handedOver.isEqual(read.single().whenHandedOver))
    }

    @Test
    fun aMedicationWithoutHandOverDateStaysADraftAndIsNotUploaded() {
        val draft = interactor.create().flatMap { interactor.save(it.copy(tradeName = "Ibuprofen 400")) }.blockingGet()

        // The flag's text is the failure message, so a wrong flag is shown when the check fails.
        assertTrue(draft.serverFlag.toString(), draft.serverFlag == ServerFlag.Preparing)
        // test().await() waits for termination without throwing, so the IllegalStateException can
        // be asserted and the request count checked afterwards.
        interactor.upload(draft).test().await().assertError(IllegalStateException::class.java)
        assertEquals(0, server.requestCount)
    }
}
