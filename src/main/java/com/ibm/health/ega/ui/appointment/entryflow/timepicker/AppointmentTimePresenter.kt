/*
 * Drives the appointment time step. When a view binds, it loads the draft appointment from the
 * EntityStore and fills the view with the speciality name, the minute options, and either the
 * stored time or a rounded current time. onNext writes the chosen time back and navigates on
 * success, while dismissing the bottom sheet removes the draft. All store calls go through
 * applySchedulers and log failures with Lumber.
 */
package com.ibm.health.ega.ui.appointment.entryflow.timepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalTime

internal class AppointmentTimePresenter(
    private val store: EntityStore<AppointmentEntity>,
    private val scheduler: SchedulerProvider
) :
    BasePresenter<AppointmentTimeView>() {

    override fun afterBind(view: AppointmentTimeView) {
        bindAppointmentTimePresentation(view)
    }

    private fun bindAppointmentTimePresentation(view: AppointmentTimeView) {
        disposeOnUnbind(
            store.load()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    },
                    onSuccess = {
                        it.time?.let {
                            // A stored time is shown; only without one does the picker start at
                            // the current time.
                            view.selectedTime = it
                        }
                        view.medicalSpecialtyName = it.speciality.firstOrNull()?.text ?: ""
                        view.setTimePicker(buildMinuteOptions())
                        if (it.time == null) view.setCurrentTime(currentRoundedTime())
                    }
                )
        )
    }

    fun onTypeClicked() {
        view?.navigateBack()
    }

    fun onBottomSheetDismissed() {
        disposeOnUnbind(
            store.remove().applySchedulers(scheduler).subscribeBy(
                onError = {
                    Lumber.e(it)
                }
            )
        )
    }

    private fun currentRoundedTime(): LocalTime {
        // Rounds the current minute up to the next five-minute step and puts the step index, not a
        // minute value, in the minute field: at 10:07 the index is 2, giving LocalTime 10:02.
        // Minute 0 gives index 0, and minutes after 55 wrap to index 0.
        val minuteIndex = if (LocalTime.now().minute == 0 || LocalTime.now().minute > 55) 0 else
            (if (LocalTime.now().minute % 5 == 0) LocalTime.now().minute / 5 else if (LocalTime.now().minute <= 55) {
                ((LocalTime.now().minute / 5 * 5) + 5) / 5
            } else 0)
        // After minute 55 the hour moves on, and hour 23 wraps to 0, so 23:57 yields 00:00.
        val hour =
            if (LocalTime.now().minute > 55 && LocalTime.now().hour == 23) 0 else if (LocalTime.now().minute > 55) LocalTime.now().hour + 1 else LocalTime.now().hour
        return LocalTime.of(hour, minuteIndex)
    }

    /**
     * Lists every multiple of Constants.INTERVAL below Constants.MINUTES_IN_HOUR as an unpadded
     * string, starting at 0.
     */
    private fun buildMinuteOptions(): Array<String> {
        val listOfMinutes = mutableListOf<String>()
        var i = 0
        while (i < Constants.MINUTES_IN_HOUR) {
            listOfMinutes.add(i.toString())
            i += Constants.INTERVAL
        }
        return listOfMinutes.toTypedArray()
    }

    fun onNext() {
        // Does nothing without a bound view. Navigation to the mandatory fields happens only after
        // the store update succeeds, and a failed update is just logged.
        view?.selectedTime?.let { selectedTime: LocalTime ->
            disposeOnUnbind(
                store.update { it.copy(time = selectedTime) }
                    .applySchedulers(scheduler).subscribeBy(
                        onError = {
                            Lumber.e(it)
                        },
                        onSuccess = {
                            view?.navigateToMandatoryFields()
                        }
                    )
            )
        }
    }
}
