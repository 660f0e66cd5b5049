/*
 * Runs the camera capture screen. A shutter click asks the view to capture, and the resulting
 * bitmap comes back through processPhoto, which rotates it, saves it into the stored document
 * entity and detects document edges on the compute scheduler. The edge points go into
 * captureStateSubject, which observePhotoCaptureState turns into navigation to cropping, while
 * loadingSubject drives the view's loading indicator. Both subjects are reset and the model
 * unloaded before unbind.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture

import android.graphics.Bitmap
import android.graphics.Point
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class CameraCapturePresenter(
    private val imageProcessing: ImageProcessing,
    private val store: EntityStore<DocumentDataEntity>,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<CameraCaptureView>() {

    /**
     * Starts as false, so the subscription made in handleLoading hides the indicator as soon as
     * the view is bound.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Holds a pair of (photo captured, edge points). Late subscribers get the last value replayed,
     * so beforeUnbind resets it to stop a rebind from navigating again with stale edges.
     */
    private val captureStateSubject: BehaviorSubject<Pair<Boolean, List<Point>>> =
        BehaviorSubject.createDefault<Pair<Boolean, List<Point>>>(Pair(false, emptyList()))

    override fun afterBind(view: CameraCaptureView) {
        handleLoading()
        imageProcessing.loadModel()
    }

    override fun beforeUnbind() {
        captureStateSubject.onNext(Pair(false, emptyList()))
        loadingSubject.onNext(false)
        imageProcessing.unloadModel()
        super.beforeUnbind()
    }

    fun hasPhotosTaken(): Boolean = DocumentUtil.filesCount > 0

    fun onCaptureButtonClick(): Boolean {
        // Loading is shown before capture starts, and this method always returns true.
        view?.setLoading(true)
        view?.captureImage()
        return true
    }

    fun processPhoto(bitmap: Bitmap, rotationDegrees: Int) {
        disposeOnUnbind(
            Single.defer {
                    // Runs inside defer, so the rotation happens on the compute scheduler at
                    // subscription time. The angle is negated, so a rotationDegrees of 90 rotates
                    // by -90.
                    val rotatedBitmap = imageProcessing.rotateImage(bitmap, -rotationDegrees.toFloat())

                    // The entity is created from EMPTY if it is missing. Edge detection runs only
                    // after the update succeeds, and a failure at any step reaches onError.
                    store
                        .loadOrInitializeDefault(DocumentDataEntity.EMPTY)
                        .flatMap { entity ->
                            store.update { current -> current.copy(capturedImage = rotatedBitmap) }
                        }
                        .flatMap { entity ->
                            Single.just(imageProcessing.detectDocumentEdges(rotatedBitmap))
                        }
                }
                .wrapWithDelayedLoading(loadingSubject, schedulerProvider)
                .observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.compute)
                .subscribeBy(
                    onSuccess = { points ->
                        captureStateSubject.onNext(true to points)
                    },
                    onError = { error ->
                        view?.onError(error)
                    }
                )
        )
    }

    fun onFlashClick() {
        view?.toggleFlash()
    }

    /**
     * Only pairs flagged true navigate, so the initial and reset (false, empty) values are
     * ignored.
     */
    fun observePhotoCaptureState() {
        disposeOnUnbind(
            captureStateSubject
                .observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.io)
                .subscribeBy(
                    onError = Lumber.Companion::e,
                    onNext = { (isPhotoCaptured, edges) ->
                        if (isPhotoCaptured) {
                            view?.navigateToImageCropping(edges)
                        }
                    }
                )
        )
    }

    /**
     * Photo files are deleted synchronously, and only then is the stored entity removed on io; a
     * failed removal is just logged.
     */
    fun onBottomSheetBackPressed() {
        DocumentUtil.deletePhotoFiles()

        disposeOnUnbind(
            store
                .remove()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { error -> Lumber.e(error) }
                )
        )
    }

    private fun handleLoading() {
        disposeOnUnbind(
            loadingSubject
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber.Companion::e,
                    onNext = { loading -> view?.setLoading(loading) }
                )
        )
    }
}
