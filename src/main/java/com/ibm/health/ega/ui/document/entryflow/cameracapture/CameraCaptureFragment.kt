/*
 * Runs a full-screen camera capture screen inside a bottom sheet. It requests camera permission,
 * builds a Fotoapparat camera on the preview and focus views, and starts the preview 200 ms later
 * through a handler. When the preview starts, the camera capabilities are fetched once and cached,
 * and the flash side button appears only if flash modes exist. FAB, back and flash presses are
 * forwarded to CameraCapturePresenter. The CameraCaptureView overrides handle image capture, flash
 * toggling, the loading bar state and opening ImageCropFragment with edge points. onDestroyView
 * cancels any pending preview start, unbinds the presenter and stops the camera.
 */
package com.ibm.health.ega.ui.document.entryflow.cameracapture

import android.Manifest
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.cameracapture.crop.ImageCropFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse
import com.ibm.health.ui.util.hideStatusBar
import io.fotoapparat.Fotoapparat
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.toBitmap
import io.fotoapparat.selector.back
import io.fotoapparat.selector.off
import io.fotoapparat.selector.on
import kotlinx.android.synthetic.main.ega_document_camera_capture.*

class CameraCaptureFragment : BaseFragment(), CameraCaptureView {

    override val permissionManager = PermissionManager(this)

    // Explicitly picks CameraCaptureView's implementation of the hook, so permission results reach
    // its handling and end up in onPermissionResponse rather than any other inherited version.
    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
        super<CameraCaptureView>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)

    // Assigned in onViewCreated before the delayed preview start, so start, stop, capture and
    // flash updates all depend on that having run first.
    private lateinit var camera: Fotoapparat
    // Null until the first asynchronous capabilities query finishes, then reused by later
    // loadCapabilities calls on this fragment instance.
    private var cameraCapabilities: Capabilities? = null
    // Mirrors the flash mode last sent to the camera; it is reset to false on each new view.
    private var flashEnabled = false
    private val previewHandler by lazy { Handler() }
    // Kept as a single instance so onDestroyView can remove exactly this pending callback.
    private val startPreviewRunnable = Runnable { startCameraPreview() }

    private val presenter by lazy {
        CameraCapturePresenter(
            egaDeps.imageProcessing,
            egaDeps.document.store(),
            egaDeps.schedulerProvider
        )
    }

    // On the first call the flash button is configured inside the async callback; after that the
    // cached capabilities are used right away.
    private fun loadCapabilities() {
        if (cameraCapabilities == null) {
            camera.getCapabilities().whenDone { capabilities ->
                cameraCapabilities = capabilities
                getLoadingDialogManager()
            }
        } else {
            getLoadingDialogManager()
        }
    }

    // Uses the back lens and center-cropped preview, and camera errors are logged instead of being
    // thrown.
    private fun createFotoapparat() = Fotoapparat(
        context = requireContext(),
        view = ega_document_camera_preview,
        focusView = ega_document_camera_focus_view,
        lensPosition = back(),
        scaleType = ScaleType.CenterCrop,
        cameraErrorCallback = { e -> Lumber.e(e) },
        logger = loggers(
            logcat()
        )
    )

    private fun configureBottomSheet() {
        bottomSheet()?.contentMode = BottomSheet.ContentMode.FULL_SCREEN
        bottomSheetBarState(BottomSheet.BottomBarState.PhotoCapture)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.ega_document_camera_capture, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preview start below does not wait for the permission answer, which is only logged.
        permissionManager.requestPermission(Manifest.permission.CAMERA)

        camera = createFotoapparat()
        flashEnabled = false
        requireActivity().window.hideStatusBar()
        // Defers camera.start by 200 ms; the post is cancelled in onDestroyView so a quick
        // teardown cannot start the camera on a destroyed view.
        previewHandler.postDelayed(startPreviewRunnable, 200)
        configureBottomSheet()

        // Binds before observing, so capture state updates have a view to reach.
        presenter.bind(this)
        presenter.observePhotoCaptureState()
    }

    override fun setLoading(isLoading: Boolean) {
        bottomSheetBarState(
            if (isLoading) {
                BottomSheet.BottomBarState.Loading
            } else {
                BottomSheet.BottomBarState.PhotoCapture
            }
        )
    }

    override fun captureImage() {
        // Capture and bitmap conversion run asynchronously; a null result is dropped, and the
        // rotation is passed along with the bitmap.
        camera.takePicture()
            .toBitmap()
            .whenAvailable { bitmapPhoto ->
                bitmapPhoto?.let {
                    presenter.processPhoto(it.bitmap, it.rotationDegrees)
                }
            }
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        if (permissionResponse.permission == Manifest.permission.CAMERA) {
            if (permissionResponse.isGranted) {
                Lumber.w { grantedMessage() }
            } else {
                Lumber.w { deniedMessage() }
            }
        }
    }

    override fun navigateToImageCropping(keypointEdges: List<Point>) {
        bottomSheet()?.popToOrPresentOnBottomSheet(
            ImageCropFragment::class
        ) {
            ImageCropFragment.newInstance(keypointEdges)
        }
    }

    override fun onDestroyView() {
        // Removing the pending start first keeps the runnable from starting the camera after
        // camera.stop below.
        previewHandler.removeCallbacks(startPreviewRunnable)
        presenter.unbind()
        bottomSheet()?.hideSideButtons()
        super.onDestroyView()
        camera.stop()
    }

    override fun onBottomSheetBackPressed() {
        presenter.onBottomSheetBackPressed()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter's boolean is returned as the FAB click result.
        return presenter.onCaptureButtonClick()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.hasPhotosTaken()
    }

    // Shows the flash button only when the camera supports flash
    private fun getLoadingDialogManager() {
        cameraCapabilities?.let { capabilities ->
            if (capabilities.flashModes.isNotEmpty()) {
                configureFlashButton(flashEnabled)
            }
        }
    }

    override fun toggleFlash() {
        // For example, going from false to true sends flash on() to the camera and tints the
        // button with the brand accent color.
        flashEnabled = !flashEnabled
        setFlashMode(flashEnabled)
        configureFlashButton(flashEnabled)
    }

    private fun setFlashMode(flashOn: Boolean) = camera.updateConfiguration(
        UpdateConfiguration(
            flashMode = if (flashOn) {
                on()
            } else {
                off()
            }
        )
    )

    private fun configureFlashButton(enabled: Boolean) {
        // Of the two image views supplied, only the second is set up as the flash button.
        bottomSheet()?.configureSideButtons { _: ImageView, button: ImageView ->
            button.setImageResource(R.drawable.ega_flash)
            val color = if (enabled) {
                R.color.ega_hui_brandAccent
            } else {
                R.color.ega_hui_onBackground70
            }
            button.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(requireContext(), color),
                    PorterDuff.Mode.SRC_IN
                )
            )
            button.setOnClickListener {
                // A missing bottom sheet or bar state counts as not loading, so flash clicks are
                // ignored only while the bar is explicitly Loading.
                val isLoading = bottomSheet()
                    ?.bottomBarState?.equals(BottomSheet.BottomBarState.Loading) ?: false
                if (isLoading.not()) {
                    presenter.onFlashClick()
                }
            }
            button.visibility = View.VISIBLE
        }
    }

    private fun startCameraPreview() {
        camera.start()
        // Runs from the delayed handler post, so the capability check and flash button setup
        // follow the camera start.
        loadCapabilities()
    }

    private fun grantedMessage() = "Camera permission granted"

    private fun deniedMessage() = "Camera permission denied"

    companion object
}
