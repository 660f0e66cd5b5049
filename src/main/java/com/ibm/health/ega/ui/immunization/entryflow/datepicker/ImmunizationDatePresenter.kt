/*
 * Keeps the date of the immunization entry being built in an EntityStore. It loads the date when a
 * view binds and writes it back on each change or navigation. Store calls run on the io scheduler
 * and deliver results on main. Errors are only logged, and every subscription is tracked through
 * addDisposable.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class ImmunizationDatePresenter(
    private val store: EntityStore<ImmunizationDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationDateView>() {

    /**
     * Stays null until the load finishes or a day is picked; while it is null, saveDate skips the
     * update, so onNext and onTypeClicked do not navigate.
     */
    var selectedDate: LocalDate? = null

    /**
     * A missing dateTime falls back to now, so a new entry shows today and selectedDate is filled
     * even if no day is tapped.
     */
    override fun afterBind(view: ImmunizationDateView) {
        addDisposable(
            store.load()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = Lumber::e,
                    onSuccess = {
                        val dateTime = it.dateTime ?: LocalDateTime.now()
                        view.setSelectedDate(dateTime.toLocalDate())
                        selectedDate = dateTime.toLocalDate()
                        view.vaccineName = it.vaccineCode?.text.orEmpty()
                    }
                )
        )
    }

    fun onDateChanged() {
        saveDate()
    }

    fun onNext() {
        saveDate {
            // A blank localIdentifier means the entry has no stored identity yet, so the optionals
            // step opens in create mode.
            view?.navigateToOptionals(it.localIdentifier.isBlank())
        }
    }

    fun onTypeClicked() {
        saveDate {
            view?.navigateBack()
        }
    }

    /**
     * Closing the sheet discards the entity being entered.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Lumber::e
                )
        )
    }

    /**
     * Keeps the picked day but uses the current time of day, so picking a day at 14:30:05 stores
     * that day at 14:30:05; onComplete receives the updated entity.
     */
    private fun saveDate(onComplete: ((ImmunizationDataEntity) -> Unit)? = null) {
        selectedDate?.let {
            addDisposable(
                store.update { current -> current.copy(dateTime = LocalDateTime.of(it, LocalTime.now())) }
                    .observeOn(scheduler.main)
                    .subscribeOn(scheduler.io)
                    .subscribeBy(
                        onError = Lumber::e,
                        onSuccess = { current -> onComplete?.invoke(current) }
                    )
            )
        }
    }
}
