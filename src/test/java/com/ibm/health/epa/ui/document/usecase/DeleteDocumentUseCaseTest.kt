package com.ibm.health.epa.ui.document.usecase

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.authentication.SmartCardAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.epa.client.model.document.search.DocumentQuery
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.event.Event
import com.ibm.epa.nativeC.StandInHealthCard
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

/** The documents screen's delete: the record (ePA SDK with the stand-in card) first, then the screen's list. */
@RunWith(RobolectricTestRunner::class)
class DeleteDocumentUseCaseTest {

    private val card = StandInHealthCard(can = CAN, pin = PIN, puk = PUK)
    private lateinit var epa: Epa
    private var asked = false

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        Epa.init(context)
        epa = Epa.instance
        epa.authentication.authenticationHandler = CardHandler()
        await(epa.authentication.logOut())
    }

    @Test
    fun deletedDocumentLeavesTheRecordAndTheList() {
        logInWithCard()
        val metadata = Metadata.forDocumentUpload("Arztbrief.pdf", MimeType.PDF)
        await(epa.documentRepository.upload(listOf(Document(metadata, "%PDF-1.4 Arztbrief".toByteArray()))))
        val listed = await(epa.documentRepository.query(DocumentQuery.allDocuments()))
        val holder = EpaDocumentEntityHolder().apply { addDocuments(listed) }
        val uniqueId = listed.single { it.title == "Arztbrief" }.uniqueId!!

        runBlocking { DeleteDocumentUseCase(epa.documentRepository, holder).execute(listOf(uniqueId)) }

        assertTrue(holder.currentDocuments.none { it.uniqueId == uniqueId })
        assertEquals(listed.size - 1, holder.currentDocuments.size)
        assertTrue(await(epa.documentRepository.query(DocumentQuery.allDocuments())).none { it.uniqueId == uniqueId })
    }

    private fun logInWithCard() {
        asked = false
        val observer = epa.authentication.logIn().test()
        idleUntil { asked || observer.isTerminated }
        if (asked) epa.authentication.setNfcConnection(card.isoDep()) {}
        idleUntil { observer.isTerminated }
        observer.assertNoErrors()
    }

    private fun await(completable: Completable) {
        val observer = completable.test()
        idleUntil { observer.isTerminated }
        observer.assertNoErrors()
    }

    private fun <T> await(single: Single<T>): T {
        val observer = single.test()
        idleUntil { observer.isTerminated }
        observer.assertNoErrors()
        return observer.values().single()
    }

    /** The SDK hops between its io threads and the main looper; the test runs the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    private inner class CardHandler : AuthenticationHandler {
        override fun showAuthenticationUI(reason: AuthenticationRequestReason, decision: (AuthenticationData) -> Unit) {
            asked = true
            decision(SmartCardAuthenticationData(PIN, CAN, "X110123456", "Musterkasse", "X110123456"))
        }

        override fun updateAuthenticationProgress(progress: Double) {}
        override fun updateSmartCardInteractionStatus(status: SmartCardInteractionStatus) {}
        override fun hideAuthenticationUI(error: EpaException?) {}
        override fun handleLoginNotifications(events: List<Event>, eventsXml: String) {}
        override fun didInvalidateSignatureServiceToken(token: String) {}
        override fun didLogOutWithError(error: EpaException) {}
    }

    private companion object {
        const val CAN = "123456"
        const val PIN = "246813"
        const val PUK = "12345678"
    }
}
