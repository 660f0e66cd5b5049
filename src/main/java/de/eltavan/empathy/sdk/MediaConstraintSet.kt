/*
 * Bundles WebRTC MediaConstraints for audio and SDP, and each one is empty by default.
 */
package de.eltavan.empathy.sdk

import org.webrtc.MediaConstraints

data class MediaConstraintSet(
    val audioConstraints: MediaConstraints = MediaConstraints(),
    val sdpMediaConstraints: MediaConstraints = MediaConstraints()
)
