/*
 * Drives one registration call and turns its string result into a data-matrix bitmap for the view.
 * The register call runs on the io scheduler, and its result is handled on main, so the bitmap is
 * also generated there. The subscription is handed to addDisposable, and every view call is
 * null-safe, so a result arriving after unbind touches no view.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.datamatrix

import android.graphics.Bitmap
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.barcodescan.QRCodeUtil
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.rxkotlin.subscribeBy

/**
 * Registers with KV connect and shows the resulting data matrix on [KvConnectDataMatrixView].
 */
class KvConnectDataMatrixPresenter(
    private val schedulerProvider: SchedulerProvider,
    private val interactor: EgaKvConnectInteractor,
    private val qrCodeUtil: QRCodeUtil
) : BasePresenter<KvConnectDataMatrixView>() {

    private fun generateDataMatrix(kvMail: String): Bitmap {
        return qrCodeUtil.generateDataMatrixCode(kvMail)
    }

    /**
     * On error, the sheet is dismissed and the throwable logged, and hideLoading is not called. On
     * success, the same string is both encoded as the image and shown as text.
     */
    private fun subscribeToRegister() = addDisposable(
        interactor.register()
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.main)
            .doOnSubscribe {
                // Runs when the subscription starts, before register emits, so the loading state
                // is visible for the whole call.
                view?.showLoading()
            }
            .subscribeBy(
                onError = {
                    view?.dismissBottomSheet()
                    Lumber.e(it)
                },
                onSuccess = {
                    view?.showGeneratedBarcode(generateDataMatrix(it), it)
                    view?.hideLoading()
                }
            )
    )

    override fun afterBind(view: KvConnectDataMatrixView) {

        // Each bind starts a fresh registration.
        subscribeToRegister()
    }

}
