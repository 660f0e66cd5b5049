/*
 * Drives the crop screen from the document store. On bind it loads the entity and shows its
 * captured image. On a FAB click it crops that image and saves the result. On back it drops the
 * captured image. Each stream runs through applySchedulers and is registered with disposeOnUnbind,
 * while a BehaviorSubject carries the loading flag to the view's setLoading.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture.crop

import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class ImageCropPresenter(
    private val imageProcessing: ImageProcessing,
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImageCropView>() {
    /**
     * Starts as false, and a BehaviorSubject replays its latest value, so the view gets the
     * current loading state as soon as observeLoading subscribes.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    fun onFabClicked(points: List<Point>) {
        // Anything other than exactly four corners is silently ignored: no loading state, no store
        // access and no navigation.
        if (points.size != 4) return
        // Loads the entity, crops its captured image, saves the result as croppedImage and then
        // navigates. A null captured image makes processCroppedImage throw, which reaches onError
        // and is only logged, so the screen stays open.
        disposeOnUnbind(
            store
                .load()
                .toSingle()
                .map { it.processCroppedImage(points) }
                .flatMap { updateDocumentImage(it) }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onSuccess = { view?.navigateToResultFragment() }
                )
        )
    }

    fun onBottomSheetBackPressed() {
        disposeOnUnbind(
            store
                .update {
                    // The bitmap is recycled before its reference is cleared; after recycle it can
                    // no longer be drawn, so nothing may still display it.
                    it.capturedImage?.recycle()
                    it.copy(capturedImage = null)
                }
                .applySchedulers(scheduler)
                .subscribeBy(onError = { Lumber.e(it) })
        )
    }

    override fun afterBind(view: ImageCropView) {
        observeLoading()
        disposeOnUnbind(
            store
                .load()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onSuccess = { it.capturedImage?.let(view::decorateAndShowImage) }
                )
        )
    }

    // The crop corners are handed to the image processing in the order 0, 1, 3, 2.
    private fun DocumentDataEntity.processCroppedImage(points: List<Point>) =
        capturedImage?.let {
            imageProcessing.processImage(it, listOf(points[0], points[1], points[3], points[2]))
        } ?: error("Captured image is null!")

    /**
     * Only croppedImage is replaced; capturedImage is kept.
     */
    private fun updateDocumentImage(processedImage: Bitmap): SingleSource<DocumentDataEntity> =
        store.update { it.copy(croppedImage = processedImage) }

    private fun observeLoading() {
        disposeOnUnbind(
            loadingSubject
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) },
                    onNext = { view?.setLoading(it) }
                )
        )
    }
}
