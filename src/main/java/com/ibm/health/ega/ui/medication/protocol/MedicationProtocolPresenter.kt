/*
 * Loads the protocol sections for a composition and hands them to the bound view. Every bind
 * starts a load for the id given at construction. loadProtocolEntries can also be called directly
 * for a reload. Each subscription is registered for disposal on unbind, and results are delivered
 * only while a view is attached.
 */
package com.ibm.health.ega.ui.medication.protocol

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.usecase.GetMedicationProtocolUseCase
import io.reactivex.rxkotlin.subscribeBy

class MedicationProtocolPresenter(private val compositionId: String, private val protocolUseCase: GetMedicationProtocolUseCase, private val schedulerProvider: SchedulerProvider) :
    BasePresenter<MedicationProtocolView>() {

    override fun afterBind(view: MedicationProtocolView) {
        loadProtocolEntries(compositionId)
    }

    fun loadProtocolEntries(compositionId: String) {
        // The safe calls on view drop a result or error that arrives when no view is bound.
        disposeOnUnbind(
            protocolUseCase.loadProtocolEntries(compositionId)
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = {
                    view?.onError(it)
                }, onSuccess = {
                    view?.displayProtocolEntries(it)
                })
        )
    }
}
