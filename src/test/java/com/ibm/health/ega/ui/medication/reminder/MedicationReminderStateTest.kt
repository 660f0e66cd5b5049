/*
 * Tests MedicationReminderState against a store from MasterStore.temporary(), a reflective proxy
 * standing in for the notification use case, and an events object that counts closings. The test
 * stores intake timings through the set-timing use case and waits until the state's
 * medicationTimings shows them. It then toggles the sheet's button on and off. After each toggle
 * it takes one event from eventNotifier and applies it to the events object, then checks what was
 * scheduled and stored. The wait must come before the first click, because the scheduled arguments
 * are compared with those exact timings.
 */
package com.ibm.health.ega.ui.medication.reminder

import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.medication.reminder.usecase.model.Reminder
import io.reactivex.Completable
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalTime

/**
 * Intake reminders. The reminder sheet reads the stored intake times; switching reminders on
 * schedules them with those times (snoozable when the insurer's toggle says so), stores the
 * reminder as active and closes the sheet; switching off cancels them.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationReminderStateTest {

    /**
     * The set-timing, watch and set-status use cases and storedReminder all share this one store,
     * which is how the test sees what the state wrote.
     */
    private val masterStore = MasterStore.temporary()
    /**
     * Unconfined runs coroutines started in this scope on the calling thread until they first
     * suspend; tearDown cancels the scope after each test.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Each entry records one proxy call as its method name followed by its arguments, e.g.
     * ["cancelMedicationReminderNotifications"] for a call without arguments.
     */
    private val scheduled = mutableListOf<List<Any?>>()
    /**
     * Every method of the interface gets the same handler: record the call and return
     * Completable.complete(); args is null for methods without parameters, hence the empty-array
     * fallback.
     */
    private val notifications = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EgaMedicationReminderNotificationUseCase::class.java)) { _, method, args ->
        scheduled += listOf<Any?>(method.name) + (args ?: emptyArray())
        Completable.complete()
    } as EgaMedicationReminderNotificationUseCase

    /**
     * Incremented by notifyClosing; expected to be 1 after switching reminders on.
     */
    private var closed = 0
    private val events = object : MedicationReminderEvents {
        override fun notifyClosing() { closed++ }
        // Rethrowing makes any error event from the state fail the test inside awaitEvent.
        override fun onError(error: Throwable) = throw error
    }

    @After
    fun tearDown() = scope.cancel()

    /**
     * Builds a new state wired to the shared store, the shared scope and the recording proxy.
     */
    private fun state() = MedicationReminderState(
        scope,
        MedicationReminderWatchTimingUseCase(masterStore, TestSchedulers),
        MedicationReminderSetStatusUseCase(masterStore, TestSchedulers),
        notifications
    )

    /**
     * Waits at most 10 seconds for the first emitted event, failing with a timeout otherwise. It
     * then invokes the event with the events object, which is what triggers notifyClosing or
     * onError.
     */
    private fun MedicationReminderState.awaitEvent() = runBlocking { withTimeout(10_000) { eventNotifier.first() } }.invoke(events)

    /**
     * Blocks until the Reminder entity is loaded from the shared store.
     */
    private fun storedReminder() = masterStore.getEntityStore(Reminder::class.java, TestSchedulers).load().blockingGet()

    @Test
    fun switchingRemindersOnSchedulesTheStoredTimesAndStoresTheReminder() {
        // Global config, set before the state is built so that scheduling sees the snooze feature
        // for this insurer.
        EgaFeatureConfigProvider.config.toggleConfig =
            ToggleConfig(Insurance.TK, listOf(EgaFeature.MEDICATION_REMINDERS_SNOOZE), pkv = false, dataPoolSubscription = false)
        val setTiming = MedicationReminderSetTimingUseCase(masterStore, TestSchedulers)
        // Starts from default timings; the next call's result, with morning set to 7:30, is what
        // the state should expose and schedule.
        setTiming.execute(MedicationTimings()).blockingGet()
        val times = setTiming.execute(MedicationDaytime.MORNING, LocalTime.of(7, 30)).blockingGet()

        val state = state()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 seconds; if the times never arrive, the loop falls
        // through and the scheduling assertion fails instead.
        while (state.medicationTimings.value != times && System.currentTimeMillis() < deadline) Thread.sleep(20)

        state.onBottomSheetFabClicked(true)
        state.awaitEvent()
        // single() also proves the proxy was called exactly once so far.
        assertEquals(listOf("updateMedicationReminderNotifications", times, true, false), scheduled.single())
        assertEquals(Reminder(true), storedReminder())
        assertEquals(1, closed)

        // The list now holds two calls, so only the last one is checked; closed is not checked
        // again.
        state.onBottomSheetFabClicked(false)
        state.awaitEvent()
        assertEquals(listOf<Any?>("cancelMedicationReminderNotifications"), scheduled.last())
        assertEquals(Reminder(false), storedReminder())
    }
}
