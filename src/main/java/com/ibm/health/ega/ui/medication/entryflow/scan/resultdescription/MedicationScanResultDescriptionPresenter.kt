/*
 * Connects the description screen to the shared medication store. It reads the entity from the
 * store for display and removes it when the sheet is dismissed. Each store call subscribes on the
 * io scheduler and delivers on main, and each subscription is registered through addDisposable.
 * Failures are only logged, and the view gets no error state.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy

class MedicationScanResultDescriptionPresenter(
    private val store: EntityStore<MedicationEntity>,
    private val schedulerProvider: SchedulerProvider
) :
    BasePresenter<MedicationScanResultDescriptionView>() {

    /**
     * The load is asynchronous, so the bottom bar switches to Ok before showMedication is called.
     */
    override fun afterBind(view: MedicationScanResultDescriptionView) {
        loadMedication()
        view.setBottomBarState(BottomSheet.BottomBarState.Ok)
    }

    /**
     * The safe call on view skips the display step when no view is attached at the time the result
     * arrives.
     */
    private fun loadMedication() {
        addDisposable(
            store.load()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onSuccess = {
                        view?.showMedication(it)
                    }
                )
        )
    }

    /**
     * Clears the stored entity. Only the error path is handled, and completion triggers nothing
     * further.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    /**
     * Does no store work and leaves the navigation to the view.
     */
    fun onFabClicked() {
        view?.navigateToDatePicker()
    }
}
