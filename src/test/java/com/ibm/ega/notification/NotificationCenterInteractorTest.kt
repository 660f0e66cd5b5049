/*
 * Checks notifications end to end through the module's real interactors, repository, converters
 * and transformer, against a local backend server that records the requests the app sends and
 * keeps what is stored. NotificationInteractor writes reminders by type and
 * NotificationCenterInteractor lists them, counts unread ones and marks them read. Both work over
 * one repository, so whatever one writes, the other reads back. The first test follows one
 * vaccination reminder from upload through fetch to read. The second test checks that an update
 * replaces only reminders of its own type, and that a list mixing types fails.
 */
package com.ibm.ega.notification

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.notification.data.converter.ContainedConverter
import com.ibm.ega.notification.data.converter.NotificationConverter
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.data.serializer.NotificationDTOAdapter
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer
import com.ibm.ega.notification.interactor.NotificationCenterInteractor
import com.ibm.ega.notification.interactor.NotificationInteractor
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedCheckupStatus
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import com.ibm.ega.notification.service.NotSameNotificationTypeException
import com.ibm.ega.notification.service.NotificationService
import com.ibm.ega.EgaBackendServer
import com.ibm.ega.signedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZonedDateTime

/**
 * Notifications through the module's interactors and repository, against the EGA backends stand-in's
 * notification backend, which keeps what the app posts, deletes and marks read.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterInteractorTest {

    /**
     * The server is shut down after each test in tearDown.
     */
    private val backend = EgaBackendServer("notification-backend")
    /**
     * Supplies the communication component, whose Gson, meta converter, encryption facade, sign
     * factory, certificate service and network connector the data source below is built from.
     */
    private val communication = signedIn()
    /**
     * A cache keyed by localIdentifier sits in front of the network data source. The transformer
     * receives the encryption facade, sign factory and certificate service, which fits the first
     * test's finding that the stored payload lacks the plain status text.
     */
    private val repository = NotificationRepository(
        Cache.createStandardCache(NotificationItem::localIdentifier),
        NotificationNetworkDataSource(
            backend.url,
            communication.provideDefaultGson().newBuilder().registerTypeAdapter(NotificationDTO::class.java, NotificationDTOAdapter()).create(),
            NotificationDataSourceTransformer(
                NotificationConverter(
                    communication.provideMetaConverter() as MetaConverter,
                    ContainedConverter(CodeableConceptConverter(CodingConverter()))
                ),
                communication.provideEncryptionFascade(),
                communication.provideDataSignFactory(),
                communication.provideCertificateService()
            ),
            communication.provideNetworkConnector()
        )
    )
    /**
     * The interactor also gets a NotificationService built on the Robolectric application.
     */
    private val notifications = NotificationInteractor(NotificationService(RuntimeEnvironment.getApplication()), repository)
    private val center = NotificationCenterInteractor(repository)


    /**
     * Builds a CVX coding from the code, and uses the text both as the coding's display and as the
     * concept's text.
     */
    private fun code(code: String, text: String) = ActivityDefinitionCode(CodeableConceptItem(listOf(Coding("http://hl7.org/fhir/sid/cvx", code, display = text)), text))

    /**
     * The identifier, reference and pushId are all derived from the code, so two reminders built
     * with the same code share all three.
     */
    private fun vaccination(code: String, due: ZonedDateTime) = NotificationItem(
        identifier = code, date = due, type = NotificationType.VACCINATION, reference = code, pushId = code.hashCode(),
        contained = ContainedImmunizationStatus(ImmunizationStatus.DUE_IN, code(code, "Masern"), due)
    )

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun vaccinationReminderIsStoredEncryptedFetchedAndMarkedRead() {
        val due = ZonedDateTime.now().plusDays(3)
        // blockingAwait finishes the upload before the backend's store is inspected.
        notifications.update(listOf(vaccination("05", due)), NotificationType.VACCINATION).blockingAwait()

        // Exactly one payload is stored, and the status name does not appear in it as plain text.
        assertFalse(backend.stored("notifications").values.single().contains("DUE_IN"))
        // list yields one result wrapper for each item; getOrNull unwraps the single successful
        // item.
        val fetched = center.list().blockingGet().single().getOrNull()!!
        assertEquals(NotificationType.VACCINATION, fetched.type)
        assertEquals("05", fetched.reference)
        val status = fetched.contained as ContainedImmunizationStatus
        assertEquals(ImmunizationStatus.DUE_IN, status.immunizationStatus)
        // Only the local date is compared, so the time and zone of the round-tripped due date do
        // not affect the check.
        assertEquals(due.toLocalDate(), status.dueDate!!.toLocalDate())
        assertEquals("Masern", status.vaccineCode!!.text)
        // A freshly stored reminder counts as unread.
        assertEquals(1, center.getUnreadCount().blockingGet())

        center.markAsRead(listOf(fetched)).blockingAwait()

        assertEquals(0, center.getUnreadCount().blockingGet())
        // The read flag set by markAsRead comes back on the next list call.
        assertTrue(center.list().blockingGet().single().getOrNull()!!.isRead)
    }

    @Test
    fun updatingOneTypeReplacesOnlyThatTypeAndRejectsMixedTypes() {
        val due = ZonedDateTime.now().plusDays(3)
        // A checkup reminder is stored alongside the vaccination reminder, so the next vaccination
        // update can be seen to leave it alone.
        val checkup = NotificationItem(
            identifier = "gu", date = due, type = NotificationType.CHECKUP, reference = "GU35",
            contained = ContainedCheckupStatus(ActivityDefinitionStatus.UNKNOWN, code("GU35", "Check-up"), due)
        )
        notifications.update(listOf(checkup), NotificationType.CHECKUP).blockingAwait()
        notifications.update(listOf(vaccination("05", due)), NotificationType.VACCINATION).blockingAwait()
        // Clearing the recorded requests makes the update below the first non-GET request that the
        // server sees.
        backend.requests.clear()

        // Reminder "05" is replaced by "112" and "20". The delete request asserted below names the
        // backend type IMMUNIZATION_STATUS for NotificationType.VACCINATION.
        notifications.update(listOf(vaccination("112", due), vaccination("20", due)), NotificationType.VACCINATION).blockingAwait()

        // none of the stored vaccination reminders is kept, so all of the type go in one call
        assertEquals("DELETE /api/notifications?type=IMMUNIZATION_STATUS", backend.requests.first { !it.startsWith("GET") })
        // Sorting makes the check independent of the backend's order; "05" is gone and the checkup
        // reference "GU35" remains.
        assertEquals(listOf("112", "20", "GU35"), center.list().blockingGet().map { it.getOrNull()!!.reference }.sortedBy { it })

        // The mixed-type failure arrives as an error on the returned Completable, so the test
        // observes it and does not catch a thrown exception.
        notifications.update(listOf(vaccination("05", due), checkup), NotificationType.VACCINATION).test().await()
            .assertError(NotSameNotificationTypeException::class.java)
    }
}
