/*
 * Holds the timings for the reminder screen and turns reminders on or off. Construction starts
 * refresh, which loads the timings once on the IO dispatcher into medicationTimings.
 * onBottomSheetFabClicked either schedules notifications from the current timings and two feature
 * flags or cancels them. It then stores the new status and finally tells listeners to close. Both
 * methods run as coroutines in the scope passed in.
 */
package com.ibm.health.ega.ui.medication.reminder

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

class MedicationReminderState(
    scope: CoroutineScope,
    private val watchTimingsUseCase: MedicationReminderWatchTimingUseCase,
    private val setStatusUseCase: MedicationReminderSetStatusUseCase,
    private val notificationUseCase: EgaMedicationReminderNotificationUseCase
) : BaseReactiveState<MedicationReminderEvents>(scope) {

    /**
     * Holds an empty MedicationTimings until refresh stores a loaded value; a click before then
     * schedules from this initial value.
     */
    val medicationTimings: MutableValueFlow<MedicationTimings> = MutableValueFlow(MedicationTimings())

    init {
        // Loading begins as soon as the state object is created.
        refresh()
    }

    fun onBottomSheetFabClicked(active: Boolean) {
        launch {
            withContext(dispatchers.io) {
                if (active) {
                    // The snooze and individual-reminder flags are read at click time, so a change
                    // in feature config takes effect on the next click.
                    notificationUseCase.updateMedicationReminderNotifications(
                        medicationTimings.value,
                        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS_SNOOZE),
                        EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_REMINDERS_INDIVIDUAL)
                    ).await()
                } else {
                    notificationUseCase.cancelMedicationReminderNotifications().await()
                }
                // The status is saved only after scheduling or cancelling finishes; if that await
                // throws, the status is not saved and no closing event is sent.
                setStatusUseCase.execute(active).await()
            }

            // This runs after withContext returns, so listeners are notified off the IO dispatcher
            // and only once all the work is done.
            eventNotifier {
                notifyClosing()
            }
        }
    }

    fun refresh() {
        launch {
            withContext(dispatchers.io) {
                // awaitFirst takes only the first emitted value, so later emissions from the use
                // case are not picked up until refresh is called again.
                medicationTimings.value = watchTimingsUseCase.execute(false).awaitFirst()
            }
        }
    }
}
