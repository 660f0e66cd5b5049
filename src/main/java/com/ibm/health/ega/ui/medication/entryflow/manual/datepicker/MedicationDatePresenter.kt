/*
 * Loads the medication being entered, falling back to an empty default, and pushes its title and
 * date to the view. It also persists each date change and removes the entity when the sheet is
 * dismissed. Every store call runs through applySchedulers and is registered with disposeOnUnbind,
 * tying it to the bind period; errors are only logged.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ui.util.toLocalDateTime
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate

internal class MedicationDatePresenter(
	private val store: EntityStore<MedicationEntity>,
	private val scheduler: SchedulerProvider
) : BasePresenter<MedicationDateView>() {

	override fun afterBind(view: MedicationDateView) {
        disposeOnUnbind(
            store.loadOrInitializeDefault(MedicationEntity.EMPTY)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onSuccess = {
                        view.titleRes = when (it.medicationState) {
                            // CREATE selects the add title; any other state selects the edit
                            // title.
                            MedicationState.CREATE -> R.string.ega_medication_add_title
                            else -> R.string.ega_medication_edit_title
                        }
                        view.selectedDate = it.dateTime.toLocalDate()
                    }
                )
        )
    }

    fun onDateChanged(date: LocalDate) {
        disposeOnUnbind(
            store
                .update { it.copy(dateTime = date.toLocalDateTime()) }
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    /**
     * The safe call makes this a no-op when no view is bound.
     */
    fun onNext() = view?.goToNextScreen()

    fun onBottomSheetDismissed() = clearStore()

    private fun clearStore() {
        // Removing the entity discards the partly entered medication, so a new flow starts from
        // the default again.
        disposeOnUnbind(
            store
                .remove()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }
}
