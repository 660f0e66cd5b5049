/*
 * Registers the text of the first scanned barcode through the GDT registration use case, running
 * the call on the io scheduler and delivering the outcome on main. Both outcomes end by asking the
 * view to dismiss with a refresh request. Errors go to the view's onError first.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.gdt.gdtbarcode

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.journeyapps.barcodescanner.BarcodeResult
import io.reactivex.rxkotlin.subscribeBy

internal class GDTBarcodePresenter(
    private val registrationUseCase: EgaGdtRegistrationUseCase,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<GDTBarcodeView>() {

    /**
     * Set by the first result, so later scans are ignored; afterBind clears it so a new binding
     * accepts a barcode again.
     */
    private var barcodeHandled: Boolean = false

    override fun afterBind(view: GDTBarcodeView) {
        barcodeHandled = false
    }

    fun onBarcodeResult(result: BarcodeResult) {
        // avoid calling multiple times on the barcode result
        if (barcodeHandled) return
        // Set before subscribing, so results that arrive while registration is still running are
        // dropped.
        barcodeHandled = true
        // Every view call is safe-called, so nothing is shown if no view is attached when the
        // result arrives.
        addDisposable(registrationUseCase.register(result.text)
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.main)
            .subscribeBy(onError = {
                view?.onError(it)
                view?.dismiss(true)
            }, onSuccess = {
                view?.showSuccessfulValidationMessage()
                view?.dismiss(true)
            })
        )
    }

}
