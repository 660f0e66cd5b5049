/*
 * Keeps the date step of the medication entry flow in sync with an EntityStore that holds a draft
 * MedicationEntity. Each handler starts an Rx call on the store, applies the scheduler provider,
 * logs errors through Lumber and registers the subscription with disposeOnUnbind. Results reach
 * the view only through callbacks on success.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.date

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.util.toLocalDateTime
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate

class MedicationScanDatePresenter(
    private val store: EntityStore<MedicationEntity>,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<MedicationScanDateView>() {

    /**
     * Makes sure a draft exists, creating it from MedicationEntity.EMPTY if needed, then shows its
     * stored date-time reduced to a LocalDate.
     */
    override fun afterBind(view: MedicationScanDateView) {
        disposeOnUnbind(
            store.loadOrInitializeDefault(MedicationEntity.EMPTY).applySchedulers(schedulerProvider).subscribeBy(
                onError = Lumber.Companion::e,
                onSuccess = { medicationEntity -> view.selectedDate = medicationEntity.dateTime.toLocalDate() }
            )
        )
    }

    fun onViewCreated() {
        disposeOnUnbind(
            store.load().applySchedulers(schedulerProvider).subscribeBy(
                onError = Lumber.Companion::e,
                onSuccess = { entity -> view?.showMedicationTitle(entity.title) }
            )
        )
    }

    fun onDateChanged(date: LocalDate) = saveDate(date)

    /**
     * Dismissing the sheet discards the whole draft, not just the date.
     */
    fun onBottomSheetDismissed() {
        disposeOnUnbind(
            store.remove().applySchedulers(schedulerProvider).subscribeBy(
                onError = Lumber.Companion::e
            )
        )
    }

    fun onNext(date: LocalDate) {
        saveDate(date) {
            view?.goToAllInputScreen()
        }
    }

    /**
     * Replaces only dateTime on a copy of the stored entity, converting the LocalDate with
     * toLocalDateTime. onComplete runs only after the update succeeds, so a failed save keeps the
     * user on this step.
     */
    private fun saveDate(date: LocalDate, onComplete: (() -> Unit)? = null) {
        disposeOnUnbind(
            store
                .update { entity -> entity.copy(dateTime = date.toLocalDateTime()) }
                .applySchedulers(schedulerProvider).subscribeBy(
                    onError = Lumber.Companion::e,
                    onSuccess = { onComplete?.invoke() }
                )
        )
    }
}
