/*
 * Performs the save step of the time bottom sheet: it stores the chosen time for a daytime through
 * the set-timing use case and then tells its event listener to close.
 */
package com.ibm.health.ega.ui.medication.reminder.timepicker

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderEvents
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetTimingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalTime

class MedicationReminderTimeState(
    scope: CoroutineScope,
    private val setTimingUseCase: MedicationReminderSetTimingUseCase
) : BaseReactiveState<MedicationReminderEvents>(scope) {

    internal fun onFabClicked(daytime: MedicationDaytime, time: LocalTime) {
        launch {
            withContext(dispatchers.io) {
                // Runs on the IO dispatcher and suspends until the Rx result completes; if it
                // signals an error, await throws and notifyClosing below is never reached.
                setTimingUseCase.execute(daytime, time).await()
            }
            eventNotifier {
                notifyClosing()
            }
        }
    }
}
