/*
 * Runs the QR-based key pair recovery. It starts scanning when the camera is allowed and passes
 * the text of a scanned QR code to RecoverEgaKeyPairUseCase. Failures are mapped to user-facing
 * errors, and success navigates to the timeline. A processing flag blocks further scans while a
 * recovery runs or after the 60-second timeout fires. A closed dialog restarts the timeout and
 * clears the flag, and binding also clears it.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.scan

import android.Manifest
import com.google.zxing.BarcodeFormat
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.authentication.usecase.RecoverEgaKeyPairUseCase
import com.ibm.health.ega.ui.common.errorhandling.QRCodeNotRecognizedException
import com.ibm.health.ega.ui.common.errorhandling.QRCodeTimeoutException
import com.ibm.health.ega.ui.common.errorhandling.RecoveryKeyValidationException
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.journeyapps.barcodescanner.BarcodeResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

internal class SecurityKeyScanPresenter(
    private val recoverEgaKeyPairUsecase: RecoverEgaKeyPairUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<SecurityKeyScanView>() {

    /**
     * The pending timeout timer, replaced on every startTimeout.
     */
    private var timeoutDisposable: Disposable? = null
    /**
     * While true, onQRCodeScanned returns at once. A QR scan or a fired timeout sets it; bind or a
     * closed dialog clears it.
     */
    private var processing: Boolean = false
        set(value) {
            field = value
            // Entering processing cancels the timer, so a running recovery cannot also raise a
            // timeout error.
            if (value) {
                timeoutDisposable?.dispose()
            }
        }

    private val dialogClosedDisposables: MutableList<Disposable> = mutableListOf()

    fun observeDialogClosed(dialogClosedObservable: Observable<Int>) {
        // Drops any earlier subscription, so the call made on every onStart leaves only one
        // observer.
        dialogClosedDisposables.forEach { it.dispose() }
        dialogClosedDisposables.clear()

        // Every closed-dialog event restarts the 60-second timer and clears processing, so the
        // next QR code is handled again.
        dialogClosedDisposables += addDisposable(
            dialogClosedObservable.applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    },
                    onNext = {
                        startTimeout()
                        processing = false
                    }
                )
        )
    }

    fun onCameraPermissionDenied() {
        view?.showPermissionDeniedView()
    }

    fun onCameraPermissionGranted() {
        startTimeout()
        view?.startScanning()
    }

    /**
     * processing is set only for QR codes, so a non-QR barcode leaves scanning and the timeout
     * running.
     */
    fun onQRCodeScanned(result: BarcodeResult) {
        if (processing) {
            return
        }
        if (result.barcodeFormat == BarcodeFormat.QR_CODE) {
            processing = true
            // IllegalArgumentException becomes a validation error, SymmetricKeyEncryptorException
            // an unrecognised-code error, and anything else is passed on as is. After an error,
            // processing stays true until a dialog closes or the view is rebound.
            disposeOnUnbind(recoverEgaKeyPairUsecase.execute(result.text ?: "")
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        when (it) {
                            is IllegalArgumentException -> view?.onError(RecoveryKeyValidationException(it))
                            is SymmetricKeyEncryptorException -> view?.onError(QRCodeNotRecognizedException(it))
                            else -> view?.onError(it)
                        }
                    },
                    onSuccess = { view?.navigateToTimeline() }
                )
            )

            Lumber.d { "Scanned a QR code." }
        } else {
            Lumber.w { "Scanned barcode is not a QR code but a ${result.barcodeFormat}." }
        }
    }

    fun onResume() {
        // With no bound view the comparison is not true, so the else branch runs, but its view
        // call does nothing.
        if (view?.checkPermission(Manifest.permission.CAMERA) == true) {
            view?.startScanning()
        } else {
            view?.showPermissionDeniedView()
        }
    }

    fun startTimeout() {
        timeoutDisposable?.dispose()

        // When the timer fires, the timeout error is shown and processing is set. Further scans
        // are blocked until a dialog closes or the presenter is bound again.
        timeoutDisposable = Observable.timer(60, TimeUnit.SECONDS, scheduler.compute)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                },
                onNext = {
                    view?.onError(QRCodeTimeoutException())
                    processing = true
                }
            )
            .also {
                addDisposable(it)
            }
    }

    override fun afterBind(view: SecurityKeyScanView) {
        // Every bind starts with scans accepted, even if an earlier timeout or error left
        // processing set. Setting false cancels no timer.
        processing = false
    }

    companion object

}
