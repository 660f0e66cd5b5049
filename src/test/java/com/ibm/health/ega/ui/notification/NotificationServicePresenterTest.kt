/*
 * Tests NotificationServicePresenter with the real NotificationServiceActivatedUseCase, fed by two
 * stub consent interactors: one for immunization and one for procedures. One TestScheduler backs
 * every scheduler, so nothing runs until open advances virtual time after bind. The asked counter
 * shows that procedure consent is requested only when immunization consent is not granted. The
 * shown list is shared across calls, so it is cleared between scenarios.
 */
package com.ibm.health.ega.ui.notification

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.health.ega.ui.notification.service.NotificationServicePresenter
import com.ibm.health.ega.ui.notification.service.NotificationServiceView
import com.ibm.health.ega.ui.notification.usecase.NotificationServiceActivatedUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Reminders and notifications: the screen opens the system notification settings when the
 * vaccination or the checkup reminder service is on, shows "no service" when both are off, and
 * reports a failed consent request as an error.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationServicePresenterTest {

    /**
     * Virtual-time scheduler: queued work runs only when advanceTimeBy moves its clock.
     */
    private val scheduler = TestScheduler()
    private val schedulers = object : SchedulerProvider {
        override val compute = scheduler
        override val io = scheduler
        override val main = scheduler
        override val serial = scheduler
    }

    /**
     * Implements both consent interfaces so one class can stub either side; the status lambda
     * supplies a new Single each time getConsent is called.
     */
    private class Consents(private val status: () -> Single<ConsentStatus>) : EgaImmunizationConsentInteractor, EgaProcedureConsentInteractor {
        var asked = 0
        /**
         * Counts subscriptions, so asked stays 0 when the presenter never subscribes to this
         * consent.
         */
        override fun getConsent(): Single<ConsentStatus> = status().doOnSubscribe { asked++ }
        override fun grantConsent(): Completable = Completable.complete()
        override fun revokeConsent(): Completable = Completable.complete()
        override fun export(): Single<List<Either<EgaError, Consent>>> = Single.just(emptyList())
    }

    /**
     * Records the view calls in the order the presenter makes them.
     */
    private val shown = mutableListOf<String>()
    private val view = object : NotificationServiceView {
        override fun openNotificationSettings() { shown += "settings" }
        override fun showNotificationNoService() { shown += "no service" }
        override fun onError(error: Throwable) { shown += "error: ${error.message}" }
        override fun setLoading(isLoading: Boolean) = Unit
    }

    /**
     * Each call builds a fresh presenter and use case and binds the shared view, so the returned
     * list accumulates until it is cleared.
     */
    private fun open(immunization: Consents, procedure: Consents): List<String> {
        NotificationServicePresenter(NotificationServiceActivatedUseCase(immunization, procedure), schedulers).bind(view)
        // Five virtual seconds run everything queued on the scheduler up to that time.
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS)
        return shown
    }

    @Test
    fun settingsOpenWhenAReminderServiceIsOnElseNoService() {
        val checkups = Consents { Single.just(ConsentStatus.GRANTED) }
        // Immunization granted is enough: settings open and the checkup consent is never
        // requested.
        assertEquals(listOf("settings"), open(Consents { Single.just(ConsentStatus.GRANTED) }, checkups))
        assertEquals(0, checkups.asked)

        shown.clear()
        // Immunization revoked leads to a checkup request (asked becomes 1), which is granted, so
        // settings still open.
        assertEquals(listOf("settings"), open(Consents { Single.just(ConsentStatus.REVOKED) }, checkups))
        assertEquals(1, checkups.asked)

        shown.clear()
        assertEquals(listOf("no service"), open(Consents { Single.just(ConsentStatus.REVOKED) }, Consents { Single.just(ConsentStatus.REVOKED) }))

        shown.clear()
        // The failed immunization request surfaces as its message, e.g. "error: offline", with
        // nothing else shown.
        assertEquals(listOf("error: offline"), open(Consents { Single.error(IllegalStateException("offline")) }, checkups))
    }
}
