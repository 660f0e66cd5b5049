/*
 * Keeps the stored checkup entity's date in step with the calendar. On bind it loads the entity
 * into the view, each date change and the Next action write the date back, and dismissal removes
 * the entity. Every store call runs on the provided schedulers, logs its errors and is registered
 * for disposal on unbind.
 */
package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate

class CheckupDatePickerPresenter(
    private val store: EntityStore<CheckupEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<CheckupDatePickerView>() {

    /**
     * Used only when the stored entity has no date; it is fixed when the presenter is created, not
     * at each bind.
     */
    private var selectedDate = LocalDate.now()

    override fun afterBind(view: CheckupDatePickerView) {
        store.load()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onSuccess = { entity ->
                    view.title = entity.title
                    view.selectedDate = entity.date ?: selectedDate
                }
            ).disposeOnUnbind()
    }

    fun onBottomSheetDismissed() {
        store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Lumber.e(it) }
            ).disposeOnUnbind()
    }

    fun onDateChanged(selectedDate: LocalDate?) {
        saveDate(selectedDate)
    }

    /**
     * Does nothing when no view is bound or the calendar has no date; navigation goes to whichever
     * view is bound when the save completes.
     */
    fun onNext() = view?.let { view: CheckupDatePickerView ->
        (view.selectedDate)?.let {
            saveDate(it) {
                this.view?.navigateToTimePicker()
            }
        }
    }

    /**
     * Replaces only the date on a copy of the entity; onComplete runs on success only, so a failed
     * save is logged and no navigation happens.
     */
    private fun saveDate(date: LocalDate?, onComplete: (() -> Unit)? = null) {
        store.update { entity ->
            entity.copy(date = date)
        }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onSuccess = {
                    onComplete?.invoke()
                }
            )
            .disposeOnUnbind()
    }
}
