/*
 * Tests EgaNotificationListEntriesUseCase from end to end. A stub interactor hands a fixed list of
 * notification items to the real entry mapper and its four type mappers. Those mappers read
 * strings through androidDeps.resourceProvider, and the resulting entries are compared with
 * Android string resources. androidDeps must be replaced before the resource provider is read and
 * the mappers are built. The item times trace the merge: a at start and b at +30 s fall within a
 * minute and merge, c at +100 s starts a new entry, and d is completed with zero documents, so it
 * is dropped.
 */
package com.ibm.health.ega.ui.notification

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationEntryMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationCheckupMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationDataExchangeMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationUnknownMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationVaccinationMapper
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationListEntriesUseCase
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

/**
 * Notification centre: the EGA's notifications become entries of the centre's list; submitted
 * data requests within a minute of the first become one entry naming every requested pool, and
 * completed requests that brought no documents are left out.
 */
@RunWith(RobolectricTestRunner::class)
class EgaNotificationListEntriesUseCaseTest {

    /**
     * Robolectric's application, used both as the app behind androidDeps and to resolve the
     * expected strings.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Proxy whose every method returns null; it is only passed through to execute.
     */
    private val module = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EmbeddedModule::class.java)) { _, _, _ -> null } as EmbeddedModule

    /**
     * Builds a DATA_EXCHANGE item; documents defaults to 0, which is what makes the completed
     * request d one without documents.
     */
    private fun exchange(id: String, date: ZonedDateTime, pool: DataPool, state: ExportState, documents: Int = 0) = NotificationItem(
        identifier = id, date = date, type = NotificationType.DATA_EXCHANGE,
        contained = ContainedDataExchange(null, null, documents, pool, state)
    )

    @Test
    fun notificationsBecomeEntriesWithSubmittedRequestsMerged() {
        // Replaces the global androidDeps so its resourceProvider resolves strings from the
        // Robolectric app.
        androidDeps = object : AndroidDependencies() {
            override val application: Application = app
        }
        // Base time one hour back; every exchange date is an offset from it.
        val start = ZonedDateTime.now().minusHours(1)
        val vaccination = NotificationItem(
            identifier = "v", date = start, type = NotificationType.VACCINATION,
            contained = ContainedImmunizationStatus(null, ActivityDefinitionCode(CodeableConceptItem(listOf(Coding("cvx", "05", display = "Masern")), "Masern")), start)
        )
        // Input order v, a, b, c, d; the expected output keeps the order of the surviving entries.
        val items = listOf(
            vaccination,
            exchange("a", start, DataPool.MedicationDispense, ExportState.Submitted),
            exchange("b", start.plusSeconds(30), DataPool.DentalClaim, ExportState.Submitted),
            exchange("c", start.plusSeconds(100), DataPool.Disability, ExportState.Submitted),
            exchange("d", start.plusSeconds(120), DataPool.AmbulantClaim, ExportState.Completed)
        )
        // Unread count is the item count, and list wraps every item in Either.Right, so no error
        // item reaches the use case.
        val interactor = object : EgaNotificationCenterInteractor {
            override fun getUnreadCount(): Single<Int> = Single.just(items.size)
            override fun list(): Single<List<Either<EgaError, NotificationItem>>> = Single.just(items.map { Either.Right(it) })
            override fun markAsRead(notifications: List<NotificationItem>): Completable = Completable.complete()
        }
        val resources = androidDeps.resourceProvider
        val useCase = EgaNotificationListEntriesUseCase(
            interactor,
            EgaNotificationEntryMapper(
                EgaNotificationDataExchangeMapper(resources),
                EgaNotificationVaccinationMapper(resources),
                EgaNotificationCheckupMapper(resources),
                EgaNotificationUnknownMapper()
            )
        )

        // The cast throws ClassCastException if the use case returns any entry of another type.
        val entries = useCase.execute(module).blockingGet().map { it as EgaNotificationCenterEntry }

        // b is absorbed into a's entry and d is left out, leaving three entries.
        assertEquals(listOf("v", "a", "c"), entries.map { it.identifier })
        assertEquals("Masern", entries[0].title)
        assertEquals(app.getString(R.string.ega_notification_immunization_body), entries[0].subTitle)
        assertEquals(TimelineFilter.IMMUNIZATION.name, entries[0].navigateToTabName)
        val pending = app.getString(R.string.ega_notification_datarequest_pending)
        // The merged entry's subtitle names the pools in request order, joined with ", ":
        // medication dispense, then dental claim.
        assertEquals(pending, entries[1].title)
        assertEquals(
            app.getString(
                R.string.ega_datarequest_pending_notification,
                app.getString(R.string.ega_datarequest_medication_dispense) + ", " + app.getString(R.string.ega_datarequest_dental_claim)
            ),
            entries[1].subTitle
        )
        // The merged entry, whose first pool is medication dispense, navigates to the MEDICATION
        // tab.
        assertEquals(TimelineFilter.MEDICATION.name, entries[1].navigateToTabName)
        // c stands alone, so its subtitle names only the disability pool.
        assertEquals(
            app.getString(R.string.ega_datarequest_pending_notification, app.getString(R.string.ega_datarequest_disability)),
            entries[2].subTitle
        )
        // For the disability request no tab is set, so the entry has no navigation target.
        assertEquals(null, entries[2].navigateToTabName)
    }
}
