/*
 * Connects the date picker view to the appointment store. On bind it loads the entity to fill the
 * view's date and specialty heading, and each date change or confirmation writes the date back.
 * All calls use the provider's schedulers, log errors through Lumber and are disposed on unbind.
 */
package com.ibm.health.ega.ui.appointment.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate

class AppointmentDatePresenter(private val store: EntityStore<AppointmentEntity>, private val scheduler: SchedulerProvider) : BasePresenter<AppointmentDateView>() {
    /**
     * This is the fallback date when the loaded entity has none. It is fixed to the day this
     * presenter was created.
     */
    var selectedDate: LocalDate = LocalDate.now()

    override fun afterBind(view: AppointmentDateView) {
        store.load()
                .applySchedulers(scheduler)
                .subscribeBy(
                        onSuccess = {
                            view.selectedDate = it.date ?: selectedDate
                            view.medicalSpecialtyName = it.speciality.firstOrNull()?.text ?: ""
                        },
                        onError = Lumber.Companion::e
                )
                .disposeOnUnbind()
    }

    fun onBottomSheetDismissed() {
        store.remove()
                .applySchedulers(scheduler)
                .subscribeBy(
                        onError = Lumber.Companion::e
                )
                .disposeOnUnbind()
    }

    fun onDateChanged(date: LocalDate) {
        saveDate(date)
    }

    fun onTypeClicked() = view?.navigateBack()

    /**
     * This returns null without saving when no view is bound. Otherwise it saves the view's date
     * and navigates only on success.
     */
    fun onNext() = view?.selectedDate?.let { date ->
        saveDate(date) {
            view?.navigateToMandatoryFields()
        }
    }

    private fun saveDate(date: LocalDate, onSuccess: (() -> Unit)? = null) {
        store.update { it.copy(date = date) }
                .applySchedulers(scheduler)
                .subscribeBy(
                        onSuccess = { onSuccess?.invoke() },
                        onError = Lumber.Companion::e
                )
                .disposeOnUnbind()
    }
}
