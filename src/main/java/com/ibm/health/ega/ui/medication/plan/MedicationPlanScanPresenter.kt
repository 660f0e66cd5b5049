/*
 * Drives a camera scan of a multi-page medication plan printed as data matrix codes. Each camera
 * frame goes to the image SDK, and every decoded message reaches handleBarcode. That method stores
 * the message in the persisted scan entity and asks the parser use case to parse and upload the
 * stored results. Success replaces the self-added plan, stops reminders and uploads the
 * composition wrapper. Two flags are shared across callbacks: handlingBarcode stops frame decoding
 * while a code is in flight, and processing suppresses the 60-second timeout. Both are reset
 * whenever scanning should resume, either after a page is missing or after a dialog closes.
 */
package com.ibm.health.ega.ui.medication.plan

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaUploadCompositionWrapperUseCase
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.errorhandling.MedicationPlanFirstPageMissingException
import com.ibm.health.ega.ui.common.errorhandling.MedicationPlanScanTimeoutException
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import io.fotoapparat.preview.Frame
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * Presenter of the medication plan scan screen. Handles data matrices and communicates with other classes for processing.
 */
class MedicationPlanScanPresenter(
    private val sdk: ImageProcessing,
    private val medicationPlanXMLUseCase: EgaMedicationPlanXMLUseCase,
    private val uploadCompositionWrapperUseCase: EgaUploadCompositionWrapperUseCase,
    private val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase,
    private val medicationReminderSetStatusUseCase: MedicationReminderSetStatusUseCase,
    private val medicationReminderNotificationUseCase: EgaMedicationReminderNotificationUseCase,
    private val dialogClosedObservable: Observable<@JvmSuppressWildcards Int>,
    private val store: EntityStore<MedicationPlanScanEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationPlanScanView>() {

    /**
     * Current state of barcode handling, true if barcode handling in progress, false otherwise
     */
    private var handlingBarcode = false

    /**
     * Current state of timeout handler, holds reference to disposable if timeout is scheduled, null otherwise
     */
    private var timeoutDisposable: Disposable? = null

    /**
     * Current processing state; setting it to true cancels the scheduled timeout.
     */
    private var processing = false
        set(value) {
            field = value
            // Setting the flag to false does not restart the timer, so callers that resume
            // scanning call startTimeout separately.
            if (value) {
                timeoutDisposable?.dispose()
                // don't automatically time out view if processing is in progress
            }
        }

    /**
     * Subject for notifying the loading state.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    /**
     * Starts timeout handling.
     */
    private fun startTimeout() {
        // Any pending timer is dropped first, so only one countdown exists and each call restarts
        // the full 60 seconds.
        timeoutDisposable?.dispose()
        // The timer emits once. The view then gets the timeout error, and processing is set to
        // true to keep the scan from timing out again.
        timeoutDisposable = Observable.timer(60, TimeUnit.SECONDS)
            .subscribeBy(onError = { Lumber.e(it) }, onNext = {
                view?.onError(MedicationPlanScanTimeoutException())
                processing = true
            })
            .also { addDisposable(it) }
    }

    /**
     * Handles [barcode] from data matrix.
     */
    internal fun handleBarcode(barcode: String) {
        // Until this flag is reset, onNextFrame ignores frames, so a code is never decoded twice
        // while it is still being handled.
        handlingBarcode = true
        // Setting processing cancels the pending timeout for as long as parsing and uploading run.
        processing = true

        // The existing entity, or a fresh default, takes the barcode through update, and its
        // results are then parsed and uploaded together. The following steps run strictly in
        // sequence.
        store.loadOrInitializeDefault(MedicationPlanScanEntity())
            .flatMap { it.update(barcode); medicationPlanXMLUseCase.parseAndUpload(it.results) }
            .flatMap { composition -> removeMedicationPlanUseCase.removeSelfAddedComposition()
                .andThen(medicationReminderNotificationUseCase.cancelMedicationReminderNotifications())
                .andThen(medicationReminderSetStatusUseCase.execute(false).ignoreElement())
                .andThen(uploadCompositionWrapperUseCase.uploadToCompositionWrapper(composition.identifier, null)) }
            .wrapWithDelayedLoading(loadingSubject, scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(onError = {
                Lumber.e(it)

                loadingSubject.onNext(false)
                when (it) {
                    is MedicationPlanXMLUseCaseException.MissingPagesException -> {
                        // A missing first page is fatal for this barcode: the error is shown and
                        // the barcode is dropped from the stored results.
                        if (it.missingPages.contains(1)) {
                            view?.onError(MedicationPlanFirstPageMissingException(it))
                            removeFromStore(barcode)
                        } else {
                            // Other missing pages resume scanning. For example, missingPages [2,
                            // 3] with totalPages 3 restarts the timeout, unlocks frames and shows
                            // displayStatus(2, 3).
                            startTimeout()
                            processing = false
                            handlingBarcode = false
                            view?.displayStatus(it.missingPages.first(), it.totalPages)
                        }
                    }
                    is MedicationPlanXMLParserException.MedicationPlanCompleteException -> {
                        // A plan the parser already reports as complete is handled like a success.
                        view?.navigateBack()
                    }
                    else -> {
                        // Every other failure reports the error and removes this barcode from the
                        // store.
                        handleScanError(barcode, it)
                    }
                }
            }, onSuccess = { view?.navigateBack() })
            .also { disposeOnUnbind(it) }
    }

    /**
     * Clears the stored scan results when the bottom sheet is dismissed.
     */
    fun onBottomSheetDismissed() {
        // Discards the whole stored scan entity, so the next scan starts from the default.
        store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(onError = { Lumber.e(it) })
            .also { disposeOnUnbind(it) }
    }

    /**
     * Shows the permission denied view.
     */
    fun onCameraPermissionDenied() {
        view?.showPermissionDeniedView()
    }

    /**
     * Starts the timeout and the scanning.
     */
    fun onCameraPermissionGranted() {
        startTimeout()
        // The timeout is started before scanning, so the countdown covers the wait for the first
        // code.
        view?.startScanning()
    }

    /**
     * Reads a data matrix from the next camera frame unless a barcode is already being handled.
     */
    fun onNextFrame(frame: Frame) {
        // The SDK callback hands each decoded message straight to handleBarcode, which sets the
        // flag checked here.
        if (!handlingBarcode) {
            sdk.readDataMatrix(frame.size.width, frame.size.height, frame.rotation, frame.image) { message: String ->
                handleBarcode(message)
            }
        }
    }

    override fun afterBind(view: MedicationPlanScanView) {
        // Loading is observed before any scan can start, because loadingSubject is a
        // PublishSubject and emissions made before this subscription would be lost.
        observeLoading()
        // Each closed dialog resumes scanning with a fresh timeout and clears both flags, so
        // frames are decoded again.
        dialogClosedObservable.applySchedulers(scheduler)
            .subscribeBy(
                onError = { Lumber.e(it) }, onNext = {
                    startTimeout()
                    processing = false
                    handlingBarcode = false
                })
            .also { disposeOnUnbind(it) }

        view.permissionManager.requestPermission(android.Manifest.permission.CAMERA)
    }

    /**
     * Observe loading and show feedback.
     */
    private fun observeLoading() {
        // Every loading value is forwarded to the view on the scheduler's threads, and the
        // subscription ends when the view unbinds.
        loadingSubject.applySchedulers(scheduler)
            .subscribeBy(onError = { Lumber.e(it) }, onNext = { view?.setLoading(it) })
            .also { disposeOnUnbind(it) }
    }

    /**
     * Handles [Throwable] occurred during scan of medication plan.
     */
    private fun handleScanError(xml: String, error: Throwable) {
        // A host lookup failure also shows the scanner-not-finished dialog, in addition to the
        // generic error.
        if (error is UnknownHostException) {
            view?.showScannerNotFinishedDialog()
        }
        view?.onError(error)

        // Removing the failed barcode lets a later scan of the same code be handled again.
        removeFromStore(xml)
    }

    /**
     * Removes [xml] from the stored scan results.
     */
    private fun removeFromStore(xml: String) {
        store.update { entity ->
            entity.remove(xml)
            // The store receives a new entity instance built from the mutated results.
            entity.copy(results = entity.results)
        }.observeOn(scheduler.main)
            .subscribeOn(scheduler.compute)
            .subscribeBy(onError = { Lumber.e(it) })
            .also { disposeOnUnbind(it) }
    }

    companion object
}
