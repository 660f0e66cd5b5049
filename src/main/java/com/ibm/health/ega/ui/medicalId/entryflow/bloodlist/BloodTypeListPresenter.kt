/*
 * Holds the blood type screen's logic against the medical ID entity store. On bind it gives the
 * view every blood type and ends loading. A selection checks the row at once and then saves the
 * blood type into the stored entity, using the provider's schedulers. It navigates back on success
 * and reports the error on failure. Subscriptions are registered through addDisposable.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalId.MedicalIdEntity
import io.reactivex.rxkotlin.subscribeBy

class BloodTypeListPresenter(private val store: EntityStore<MedicalIdEntity>, private val scheduler: SchedulerProvider) : BasePresenter<BloodTypeListView>() {

    fun listEntrySelected(bloodType: BloodType, position: Int) {
        // set checkmark
        view?.selectedPosition = position
        // Only bloodType changes; copy keeps the entity's other fields. The view?. calls skip the
        // UI work if the view was unbound before the save finished.
        addDisposable(store.update { it.copy(bloodType = bloodType) }
                .applySchedulers(scheduler)
                .subscribeBy(
                        onSuccess = { view?.navigateBack() },
                        onError = {
                            Lumber.e(it)
                            view?.onError(it)
                        }
                ))
    }

    /**
     * Deletes the stored entity; failures are only logged, and success leaves the view untouched.
     */
    fun clearStore() {
        addDisposable(store
                .remove()
                .applySchedulers(scheduler)
                .subscribeBy(
                        onError = { Lumber.e(it) }
                )
        )
    }

    override fun afterBind(view: BloodTypeListView) {
        view.listEntries = BloodType.values().asList()
        view.hideLoading()
    }

}
