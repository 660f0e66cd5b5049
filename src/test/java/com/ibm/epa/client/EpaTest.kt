package com.ibm.epa.client

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.authentication.SmartCardAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriodType
import com.ibm.epa.client.model.device.DeviceState
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.epa.client.model.document.search.DocumentQuery
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.ValidationException
import com.ibm.epa.client.model.error.smartCard.IncorrectCodeException
import com.ibm.epa.client.model.error.smartCard.InvalidCardException
import com.ibm.epa.client.model.error.smartCard.PINBlockedException
import com.ibm.epa.client.model.event.Event
import com.ibm.epa.client.model.event.EventType
import com.ibm.epa.client.model.notification.NotificationChannel
import com.ibm.epa.client.model.notification.NotificationChannelState
import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.apdu.HexUtil
import com.ibm.epa.apdu.ResponseApdu
import com.ibm.epa.nativeC.NativeHook
import com.ibm.epa.nativeC.PlainCardCrypto
import com.ibm.epa.nativeC.StandInHealthCard
import com.ibm.epa.pace.SecureMessaging
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class EpaTest {

    /**
     * The card keeps its own PIN retry counter, which the PIN tests read directly.
     */
    private val card = StandInHealthCard(can = CAN, pin = PIN, puk = PUK)
    private val handler = CardHandler()
    private lateinit var epa: Epa

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // An accelerometer is registered with the shadow sensor manager before Epa.init, so the
        // SDK initialised next can find one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        Epa.init(context)
        epa = Epa.instance
        epa.authentication.authenticationHandler = handler
        // Logging out first means that no test inherits a session left by an earlier test on the
        // shared instance.
        await(epa.authentication.logOut())
    }

    @Test
    fun cardLoginUploadSearchPermissionAndEventLog() {
        handler.pin = PIN
        await(withCard(epa.authentication.logIn()))

        val metadata = Metadata.forDocumentUpload("Befund.pdf", MimeType.PDF)
        await(epa.documentRepository.upload(listOf(Document(metadata, "%PDF-1.4 Befund".toByteArray()))))
        // The file uploaded as "Befund.pdf" is found by the title "Befund"; other documents may
        // exist, so the query is filtered.
        val found = await(epa.documentRepository.query(DocumentQuery.allDocuments())).filter { it.title == "Befund" }
        assertEquals(1, found.size)
        val uniqueId = found.single().uniqueId!!
        // download returns a map keyed by unique id, and its bytes are compared as text with the
        // uploaded content.
        assertEquals("%PDF-1.4 Befund", String(await(epa.documentRepository.download(listOf(uniqueId))).getValue(uniqueId)))

        // The directory search by name must return exactly one practice.
        val practice = await(epa.permissionRepository.queryDirectoryService(DirectoryServiceQuery(name = "Berger"))).single()
        val permission = Permission(practice)
        // Adding a permission goes through withCard, whereas revoke below runs without presenting
        // the card.
        await(withCard(epa.permissionRepository.add(permission)))
        // The stored permission's subject id is the practice's telematik id.
        assertEquals(listOf(practice.telematikId), await(epa.permissionRepository.get()).map { it.subject?.id })
        await(epa.permissionRepository.revoke(permission))
        assertTrue(await(epa.permissionRepository.get()).isEmpty())

        await(epa.documentRepository.remove(listOf(uniqueId)))
        assertTrue(await(epa.documentRepository.query(DocumentQuery.allDocuments())).none { it.uniqueId == uniqueId })

        // All event types are queried, and containsAll tolerates further events beyond the five
        // that are required.
        val logged = await(epa.eventRepository.query(null, EventType.values().toList())).map(Event::type)
        assertTrue(logged.containsAll(listOf(
            EventType.AUTHENTICATION_INSURANT__LOGIN_CREATE_TOKEN,
            EventType.DOCUMENT_MANAGEMENT_INSURANT__PROVIDE_AND_REGISTER_DOCUMENT_SET,
            EventType.AUTHORIZATION_MANAGEMENT_INSURANT__PUT_AUTHORIZATION_KEY,
            EventType.AUTHORIZATION_MANAGEMENT_INSURANT__DELETE_AUTHORIZATION_KEY,
            EventType.DOCUMENT_MANAGEMENT_INSURANT__REMOVE_DOCUMENTS
        )))
    }

    @Test
    fun devicesAreRenamedLockedAndRemoved() {
        await(withCard(epa.authentication.logIn()))
        // Exactly one device is expected, the one that has just logged in.
        val device = await(epa.deviceRepository.getAll()).single()
        device.name = "Tablet"
        await(epa.deviceRepository.rename(device))
        await(epa.deviceRepository.lock(device))
        // The rename and the lock are checked together as one name and state pair.
        assertEquals("Tablet" to DeviceState.LOCKED, await(epa.deviceRepository.getAll()).single().let { it.name to it.state })
        await(epa.deviceRepository.remove(device))
        assertTrue(await(epa.deviceRepository.getAll()).isEmpty())
    }

    @Test
    fun notificationEmailAndPeriodAreKept() {
        await(withCard(epa.authentication.logIn()))
        await(epa.notificationChannelRepository.setNotificationChannel("anna@example.org"))
        // A newly set email address is reported as pending activation.
        assertEquals(listOf(NotificationChannel(NotificationChannelState.ACTIVATION_PENDING, "anna@example.org")),
            await(epa.notificationChannelRepository.getNotificationChannels()))
        // A value with no domain part is refused with ValidationException.
        assertTrue(failure(epa.notificationChannelRepository.setNotificationChannel("anna")) is ValidationException)

        val userConfiguration = epa.configuration.getUserConfiguration()
        // The period is set on the object returned by getUserConfiguration, and the next call
        // already reports FOR_PERIOD, so the change is kept.
        userConfiguration.notificationPeriod = NotificationPeriod.newNotificationPeriodDays(14)
        assertEquals(NotificationPeriodType.FOR_PERIOD, epa.configuration.getUserConfiguration().notificationPeriod?.type)
    }

    @Test
    fun wrongCanStopsPaceBeforeThePinIsTried() {
        // With the wrong CAN, PACE fails and login ends in ValidationException. The PIN retry
        // counter stays at its full value, which shows the PIN was never sent.
        handler.can = "654321"
        assertTrue(failure(withCard(epa.authentication.logIn())) is ValidationException)
        assertEquals(StandInHealthCard.PIN_TRIES, card.pinRetries)
    }

    @Test
    fun changedPinIsTheOneThatLogsIn() {
        // The card is passed directly as an IsoDep here, so withCard is not needed; the new PIN is
        // given twice as entry and confirmation.
        await(epa.smartCard.changePin(card.isoDep(), CAN, PIN, "864297", "864297") {})
        handler.pin = PIN
        assertTrue(failure(withCard(epa.authentication.logIn())) is IncorrectCodeException)
        handler.pin = "864297"
        await(withCard(epa.authentication.logIn()))
    }

    @Test
    fun wrongPinCountsDownAndBlocksAndThePukUnblocks() {
        handler.pin = "135799"
        val first = failure(withCard(epa.authentication.logIn()))
        // The exception reports the same remaining count that the card holds after one wrong PIN.
        assertEquals(2, (first as IncorrectCodeException).remainingAttempts.toInt())
        assertEquals(2, card.pinRetries)

        // Two more wrong attempts use up the remaining tries, so the fourth attempt reports the
        // PIN as blocked.
        failure(withCard(epa.authentication.logIn()))
        failure(withCard(epa.authentication.logIn()))
        assertTrue(failure(withCard(epa.authentication.logIn())) is PINBlockedException)

        // The PUK sets a new PIN and restores the retry counter to its full value.
        await(epa.smartCard.unblockPin(card.isoDep(), CAN, PUK, "975318", "975318") {})
        assertEquals(StandInHealthCard.PIN_TRIES, card.pinRetries)
        handler.pin = "975318"
        await(withCard(epa.authentication.logIn()))
    }

    @Test
    fun secureMessagingRefusesAResponseWhoseMacDoesNotMatch() {
        // The hook has the CAN and a secure messaging client but no PACE session, so the
        // response's MAC cannot match and unwrap throws InvalidCardException.
        val hook = NativeHook().apply { setCanPassword(CAN); createSecureMessagingClient() }
        val response = ResponseApdu(HexUtil().hexToBytes("990290008E0800000000000000009000"))
        assertTrue(runCatching { SecureMessaging(hook, HexUtil()).unwrap(response, false) }.exceptionOrNull() is InvalidCardException)
    }

    @Test
    fun secureMessagingReadsAResponseWithPaddingBeforeAndBetweenItsObjects() {
        // The MAC input is a 32-hex-digit counter block holding 1, then the 4-byte data object,
        // then "80" padded with zeros to 12 bytes, so the data and its padding fill one 16-byte
        // block.
        val mac = PlainCardCrypto.mac(CAN, "%032X".format(1) + "99029000" + "80".padEnd(24, '0'))
        // One response puts filler before the objects and the other puts it between the data
        // object and the MAC object. The MAC covers only the data object, so one MAC serves both
        // responses.
        for (data in listOf("0000" + "99029000" + "8E08" + mac, "99029000" + "FFFF" + "8E08" + mac)) {
            // A fresh hook for each response keeps the second check free of any state the first
            // unwrap left behind.
            val hook = NativeHook().apply { setCanPassword(CAN); createSecureMessagingClient() }
            assertEquals(0x9000, SecureMessaging(hook, HexUtil()).unwrap(ResponseApdu(HexUtil().hexToBytes(data + "9000")), false).statusWord)
        }
    }

    /** Presents the card as soon as the SDK asks for the card data, like the ePA UI's NFC screen. */
    private fun withCard(operation: Completable): Completable = Completable.defer {
        handler.asked = false
        val observer = operation.test()
        idleUntil { handler.asked || observer.isTerminated }
        if (handler.asked) epa.authentication.setNfcConnection(card.isoDep()) {}
        idleUntil { observer.isTerminated }
        if (observer.errorCount() > 0) Completable.error(observer.errors().first()) else Completable.complete()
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
        // single also fails the test unless exactly one value was emitted.
        return observer.values().single()
    }

    private fun failure(completable: Completable): Throwable {
        val observer = completable.test()
        idleUntil { observer.isTerminated }
        // single requires exactly one error, so an operation that completes makes this helper
        // throw.
        return observer.errors().single()
    }

    /** The SDK hops between its io threads and the main looper; the test runs the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is 20 seconds; the short sleep between idle calls gives the io threads time
        // to progress, and the final assertion fails the test on timeout.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("timed out", done())
    }

    /**
     * The handler's fields are read each time the SDK asks, so a test can change pin or can before
     * calling logIn.
     */
    private inner class CardHandler : AuthenticationHandler {
        var pin = PIN
        var can = CAN
        var asked = false

        override fun showAuthenticationUI(reason: AuthenticationRequestReason, decision: (AuthenticationData) -> Unit) {
            asked = true
            // Setting asked before answering lets withCard see the request even though decision
            // runs synchronously.
            decision(SmartCardAuthenticationData(pin, can, "X110123456", "Musterkasse", "X110123456"))
        }

        /**
         * The remaining callbacks are left empty because no test depends on them.
         */
        override fun updateAuthenticationProgress(progress: Double) {}
        override fun updateSmartCardInteractionStatus(status: SmartCardInteractionStatus) {}
        override fun hideAuthenticationUI(error: EpaException?) {}
        override fun handleLoginNotifications(events: List<Event>, eventsXml: String) {}
        override fun didInvalidateSignatureServiceToken(token: String) {}
        override fun didLogOutWithError(error: EpaException) {}
    }

    /**
     * The CAN and PIN have six digits and the PUK has eight.
     */
    private companion object {
        const val CAN = "123456"
        const val PIN = "246813"
        const val PUK = "12345678"
    }
}
