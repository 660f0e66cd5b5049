/*
 * Loads the checkup entity being edited and pushes its title, the minute labels and a starting
 * time into the bound view. When the entity has no time, it falls back to the current time rounded
 * to a 5-minute step. onNext writes the view's chosen time into the entity before navigating on,
 * and a dismissed sheet removes the entity. Store calls run through the scheduler provider, are
 * disposed on unbind and only log their errors.
 */
package com.ibm.health.ega.ui.checkup.entryflow.timepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalTime

internal class CheckupTimePresenter(
    private val store: EntityStore<CheckupEntity>,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<CheckupTimeView>() {

    override fun afterBind(view: CheckupTimeView) {
        disposeOnUnbind(
            store.load()
                .applySchedulers(schedulerProvider).subscribeBy(
                    onError = Lumber::e,
                    onSuccess = {
                        view.title = it.title
                        view.setTimePicker(minuteValues())
                        it.time?.let { view.selectedTime = it } ?: view.setCurrentTime(roundedNowTime())
                    }
                )
        )
    }

    /**
     * Gives the 12 labels "0" to "55", one per picker index.
     */
    fun minuteValues(): Array<String> =
        (0..59 step 5).map { it.toString() }.toTypedArray()

    // Rounds the current time up to the next 5-minute step; the minute is given as a picker index.
    fun roundedNowTime(): LocalTime {
        val now = LocalTime.now()
        // Example: 10:07 rounds to 10 minutes, which is index 2 and gives 10:02. At minute 0 or
        // above 55 the index is 0, so 10:57 becomes 11:00 and 23:57 wraps to 0:00.
        val minuteIndex =
            if (now.minute != 0 && now.minute <= 55) {
                if (now.minute % 5 == 0) now.minute / 5
                else if (now.minute <= 55) (now.minute / 5 * 5 + 5) / 5
                else 0
            } else 0
        return LocalTime.of(
            if (now.minute <= 55 || now.hour != 23) {
                if (now.minute > 55) now.hour + 1 else now.hour
            } else 0,
            minuteIndex
        )
    }

    fun onBottomSheetDismissed() {
        disposeOnUnbind(
            store.remove()
                .applySchedulers(schedulerProvider).subscribeBy(
                    onError = Lumber::e
                )
        )
    }

    fun onNext() {
        // Nothing is saved while no view is bound, and selectedTime turns the minute index back
        // into minutes.
        view?.selectedTime?.let { selectedTime ->
            disposeOnUnbind(
                store.update { it.copy(time = selectedTime) }
                    .applySchedulers(schedulerProvider).subscribeBy(
                        onError = Lumber::e,
                        onSuccess = { view?.navigateToAllInput() }
                    )
            )
        }
    }
}
