/*
 * Reads Code 39 barcodes from camera frames, looks up the scanned code, stores the result as the
 * current medication entity and then navigates. Frames go from onNextFrame to readCode39 to
 * lookupMedication, which zips the medication form list with the lookup of the scanned data,
 * writes the mapped entity through entityStore and hands it to ResultNavigationCallback. The
 * isProcessing flag gates frame handling and is shared with a 60-second timeout. The timeout
 * reports PZNScanTimeoutException and stops scanning. Each emission of an observed dialog-closed
 * stream restarts the timeout and re-enables scanning.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan

import android.Manifest
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.errorhandling.PZNNotFoundException
import com.ibm.health.ega.ui.common.errorhandling.PZNScanTimeoutException
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.fotoapparat.preview.Frame
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

class MedicationScanPresenter(
    private val abdaMedicationInteractor: EgaAbdaMedicationInteractor,
    private val medicationFormInteractor: Listable<MedicationForm, EgaError>,
    private val entityStore: EntityStore<MedicationEntity>,
    private val medicationMapper: EgaMedicationMapper,
    private val imageProcessing: ImageProcessing,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<MedicationScanView>() {

    private val dialogClosedDisposables = mutableListOf<Disposable>()
    private var timeoutDisposable: Disposable? = null
    /**
     * Setting this to true also disposes the pending timeout, so a lookup in flight or a timeout
     * that has already fired is not followed by another timeout error.
     */
    var isProcessing: Boolean = false
        set(value) {
            field = value
            if (value) {
                timeoutDisposable?.dispose()
            }
        }

    override fun afterBind(view: MedicationScanView) {
        // A newly bound view starts with scanning enabled, even if the previous view left the flag
        // set by an error or timeout.
        isProcessing = false
    }

    fun onNextFrame(frame: Frame, isModal: Boolean) {
        // Frames are dropped without decoding while a lookup runs, after a failed lookup, or after
        // a timeout.
        if (isProcessing) return

        imageProcessing.readCode39(frame.size.width, frame.size.height, frame.rotation, frame.image) {
            lookupMedication(it, isModal)
        }
    }

    private fun lookupMedication(data: String, isModal: Boolean) {
        // Checked again in the decode callback, so a code decoded after another lookup has started
        // is ignored.
        if (isProcessing) return

        // Set before subscribing so that later frames are skipped; through the setter this also
        // cancels the timeout.
        isProcessing = true

        // zipWith waits for both the form list and the lookup. The combiner returns a Single for
        // the store update rather than a value, so the following flatMap { it } flattens it into
        // the entity that was saved.
        val disposable = medicationFormInteractor
            .list()
            .map { it.sequence() }
            .zipWith(
                abdaMedicationInteractor.get(data).toSingle()
            ) { medicationForms, abdaMedication ->
                entityStore.loadOrInitializeDefault(MedicationEntity.EMPTY)
                    .flatMap {
                        entityStore.update { medicationMapper.abdaMedicationToEntity(abdaMedication, medicationForms, it) }
                    }
            }
            .flatMap { it }
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    if (it is UnknownHostException) {
                        view?.onError(it)
                    } else {
                        view?.onError(PZNNotFoundException(it))
                    }
                },
                onSuccess = ResultNavigationCallback(isModal, this)
            )
        addDisposable(disposable)
    }

    fun onBottomSheetDismissed() {
        // Removes the stored entity when the sheet is dismissed; failures are only logged.
        addDisposable(
            entityStore
                .remove()
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = { Lumber.e(it) })
        )
    }

    fun manualEntryAction() {
        cancelPendingWork()
        view?.navigateToManualEntry()
    }

    fun searchEntryAction() {
        cancelPendingWork()
        view?.navigateToSearch()
    }

    fun onCameraPermissionGranted() {
        startTimeout()
        view?.startScanning()
    }

    fun onCameraPermissionDenied() {
        view?.showPermissionDeniedView()
    }

    fun onResume() {
        // Unlike onCameraPermissionGranted, this path does not start the timeout.
        if (view?.checkPermission(Manifest.permission.CAMERA) == true) {
            view?.startScanning()
        } else {
            view?.showPermissionDeniedView()
        }
    }

    fun observeDialogClosed(dialogClosedObservable: Observable<Int>) {
        // Earlier dialog subscriptions and the timeout are cancelled first, so only the newest
        // stream can restart scanning.
        cancelPendingWork()
        dialogClosedObservable
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onNext = {
                    startTimeout()
                    isProcessing = false
                }
            ).also { dialogClosedDisposables.add(addDisposable(it)) }
    }

    private fun cancelPendingWork() {
        dialogClosedDisposables.forEach { it.dispose() }
        dialogClosedDisposables.clear()
        timeoutDisposable?.dispose()
    }

    /**
     * Cancel or navigate back if we are in a modal context
     *
     * @return if the view was part of a modal context
     */
    fun onCancelClicked(isModal: Boolean): Boolean {
        if (isModal) view?.navigateBack()
        return isModal
    }

    fun startTimeout() {
        // Any running timer is disposed first, so at most one timeout is pending.
        timeoutDisposable?.dispose()
        timeoutDisposable =
            Observable.timer(60L, TimeUnit.SECONDS, schedulerProvider.compute)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onNext = {
                        view?.onError(PZNScanTimeoutException())
                        isProcessing = true
                    }
                ).also { addDisposable(it) }
    }

    /**
     * Success handler for the lookup; it reads the view through the presenter when it runs, so a
     * view that has been unbound in the meantime is skipped.
     */
    private class ResultNavigationCallback(
        private val isModal: Boolean,
        private val presenter: MedicationScanPresenter
    ) : (MedicationEntity) -> Unit {

        override fun invoke(entity: MedicationEntity) {
            onEntitySaved(entity)
        }

        private fun onEntitySaved(entity: MedicationEntity) {
            // In a modal context the flow closes back to the caller; otherwise it moves on to the
            // result description.
            if (isModal) {
                presenter.view?.navigateBack()
            } else {
                presenter.view?.navigateToResultDescription()
            }
        }
    }

    companion object
}
