package de.eltavan.empathy.sdk

import org.webrtc.VideoCapturer

/**
 * A camera capturer together with what the SDK needs to know about its camera.
 */
class VideoCapturerWithMetadata(
    val capturer: VideoCapturer,
    val isFrontFacing: Boolean,
    val cameraName: String
)
