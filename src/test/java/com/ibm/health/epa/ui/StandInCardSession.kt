package com.ibm.health.epa.ui

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.authentication.SignatureServiceAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.event.Event
import com.ibm.epa.nativeC.StandInHealthCard
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

/**
 * Test side of the ePA SDK with the stand-in health card: starts the SDK, logs in with the card and
 * runs the UI's suspend use cases while the main looper turns, presenting the card whenever the SDK
 * asks for it (as the UI's NFC screen does).
 */
class StandInCardSession {

    val card = StandInHealthCard(can = CAN, pin = PIN, puk = PUK)
    private var asked = false
    /** Set, the SDK's logins go through the signature service with this token (the insurer's ALVI) instead of the card. */
    var alviToken: String? = null
    val epa: Epa

    init {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        Epa.init(context)
        epa = Epa.instance
        epa.authentication.authenticationHandler = CardHandler()
        val logOut = epa.authentication.logOut().test()
        idleUntil { logOut.isTerminated }
    }

    fun logIn() = withCard(epa.authentication.logIn())

    fun withCard(operation: Completable) {
        asked = false
        val observer = operation.test()
        idleUntil { asked || observer.isTerminated }
        if (asked) epa.authentication.setNfcConnection(card.isoDep()) {}
        idleUntil { observer.isTerminated }
        observer.assertNoErrors()
    }

    /** Runs [block] off the main thread; the card is presented if the SDK asks for it meanwhile. */
    fun <T> run(block: suspend () -> T): T {
        asked = false
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        idleUntil { asked || result.isCompleted }
        if (asked && !result.isCompleted) epa.authentication.setNfcConnection(card.isoDep()) {}
        idleUntil { result.isCompleted }
        result.getCompletionExceptionOrNull()?.let { throw it }
        @Suppress("EXPERIMENTAL_API_USAGE")
        return result.getCompleted()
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
            val token = alviToken
            if (token != null) {
                decision(SignatureServiceAuthenticationData(ALVI_HOST, ALVI_PORT, token, KVNR, null, null))
                return
            }
            asked = true
            decision(SmartCardAuthenticationData(PIN, CAN, KVNR, "Musterkasse", KVNR))
        }

        override fun updateAuthenticationProgress(progress: Double) {}
        override fun updateSmartCardInteractionStatus(status: SmartCardInteractionStatus) {}
        override fun hideAuthenticationUI(error: EpaException?) {}
        override fun handleLoginNotifications(events: List<Event>, eventsXml: String) {}
        override fun didInvalidateSignatureServiceToken(token: String) {}
        override fun didLogOutWithError(error: EpaException) {}
    }

    companion object {
        const val CAN = "123456"
        const val PIN = "246813"
        const val PUK = "12345678"
        const val KVNR = "X110123456"
        const val ALVI_HOST = "alvi.test.health-staging.example"
        const val ALVI_PORT = 443
    }
}
