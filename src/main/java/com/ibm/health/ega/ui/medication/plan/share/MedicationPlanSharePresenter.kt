/*
 * Generates the medication plan barcodes on the io scheduler and delivers them to the bound view
 * on the main thread. A shared subject of booleans drives the view's loading indicator. After
 * binding, the subject is subscribed first and generation is started second.
 */
package com.ibm.health.ega.ui.medication.plan.share

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

class MedicationPlanSharePresenter(
    private val generateMedicationPlanBarcodeUseCase: EgaGenerateMedicationPlanBarcodeUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<MedicationPlanShareView>() {

    /**
     * A PublishSubject does not replay, so a true emitted before handleLoading subscribes would be
     * lost; this is why afterBind runs handleLoading first.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    override fun afterBind(view: MedicationPlanShareView) {
        handleLoading()
        loadBarcodes()
    }

    private fun handleLoading() {
        addDisposable(
            loadingSubject.observeOn(schedulerProvider.main).subscribeOn(schedulerProvider.io)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    },
                    onNext = {
                        when (it) {
                            true -> view?.showLoadingForDmCodes()
                            false -> view?.hideLoadingForDmCodes()
                        }
                    }
                )
        )
    }

    private fun loadBarcodes() =
        addDisposable(
            generateMedicationPlanBarcodeUseCase.generateBarcode()
                .observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.io)
                .doOnSubscribe { loadingSubject.onNext(true) }
                .doOnError { loadingSubject.onNext(false) }
                .wrapWithDelayedLoading(loadingSubject, schedulerProvider)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    },
                    onSuccess = {
                        loadingSubject.onNext(false)
                        view?.showItems(it)
                    }
                )
        )
}
