// Stand-in for io.fotoapparat (not served by any registry): the camera is a device this build has
// not got. A camera with no flash that produces no preview frames; the code runs, a frame reaches a
// frame processor only when a test's own call hands one in, and a picture is taken only of the image
// file a test put before the camera (sceneForTests).
package io.fotoapparat

import android.content.Context
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.Photo
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPosition
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

class Fotoapparat(
    private val context: Context,
    private val view: CameraView,
    private val focusView: FocusView? = null,
    private val lensPosition: LensPositionSelector = back(),
    private val scaleType: ScaleType = ScaleType.CenterCrop,
    private val cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    private val cameraErrorCallback: (CameraException) -> Unit = {},
    private val logger: Logger = loggers(),
) {
    // The stand-in device: one back camera without flash.
    private val capabilities = Capabilities(flashModes = emptySet())
    private val lens: LensPosition? = listOf(LensPosition.Back).lensPosition()
    private var started = false
    private var flash: Flash? = null

    fun start() {
        if (lens == null) {
            cameraErrorCallback(CameraException("No camera matches the lens position selector"))
            return
        }
        started = true
        logger.log("Camera started")
    }

    fun stop() {
        started = false
        logger.log("Camera stopped")
    }

    fun getCapabilities(): PendingResult<Capabilities> = PendingResult(capabilities)

    /** The picture of the scene before the camera; none without one. */
    fun takePicture(): PhotoResult = PhotoResult(PendingResult(sceneForTests?.let { Photo(it.readBytes(), 0) }))

    fun updateConfiguration(newConfiguration: UpdateConfiguration) {
        // The flash is chosen from the modes the device has (none here).
        newConfiguration.flashMode?.let { select -> flash = capabilities.flashModes.select() }
    }

    companion object {
        /** Test hook: the image file (JPEG) the stand-in camera sees. */
        @Volatile
        var sceneForTests: java.io.File? = null
    }
}
