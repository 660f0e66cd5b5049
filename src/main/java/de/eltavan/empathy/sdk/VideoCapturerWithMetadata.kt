package de.eltavan.empathy.sdk

import org.webrtc.Camera1Capturer
import org.webrtc.CameraVideoCapturer
import org.webrtc.VideoCapturer

/**
 * The camera capturer of the local peer (a Camera1Capturer, so that the torch can be reached
 * through its camera) together with the side of the camera it was opened on.
 */
class VideoCapturerWithMetadata(
    cameraName: String,
    eventsHandler: CameraVideoCapturer.CameraEventsHandler,
    val isFrontFacing: Boolean
) : Camera1Capturer(cameraName, eventsHandler, true) {

    val capturer: VideoCapturer
        get() = this
}
