package de.eltavan.empathy.sdk

import org.webrtc.PeerConnection

/**
 * Mutable holder of call settings; every field has a default, so a no-argument instance is valid,
 * and data-class equality compares all fields.
 */
data class PeerConnectionParams constructor(
    var videoCallEnabled: Boolean = true,
    var loopback: Boolean = false,
    var tracing: Boolean = false,
    var maxVideoBitrate: Int = 0,
    var videoCodec: String = "H264".toLowerCase(),
    var videoCodecHwAcceleration: Boolean = true,
    var videoStartBitrate: Int = 0,
    var audioStartBitrate: Int = 0,
    var audioCodec: String = "opus".toLowerCase(),
    var noAudioProcessing: Boolean = false,
    var aecDump: Boolean = false,
    var saveInputAudioToFile: Boolean = false,
    var useOpenSLES: Boolean = false,
    var disableBuiltInAEC: Boolean = true,
    var disableBuiltInAGC: Boolean = false,
    var disableBuiltInNS: Boolean = true,
    var enableRtcEventLog: Boolean = true,
    var dataChannelParameters: DataChannelParameters? = null,
    var maxCustomerVideoBandWith: Int = -1,
    var maxAgentVideoBrandWith: Int = -1,
    var enableCpuOveruseDetection: Boolean = false,
    var sdpSemantics: PeerConnection.SdpSemantics = PeerConnection.SdpSemantics.PLAN_B,
) {
    /**
     * Maps the videoCodec value to the codec name used in SDP, folding each H264 profile label to
     * plain H264.
     */
    fun getSdpVideoCodecName(): String {
        // Matching is case-sensitive except for H264: the default "h264" maps to "H264", while any
        // unmatched name, such as "vp9", falls back to "VP8".
        return when (videoCodec) {
            "VP8" -> "VP8"
            "VP9" -> "VP9"
            "H264 High" -> "H264"
            "H264 Baseline" -> "H264"
            "H264", "h264" -> "H264"
            else -> "VP8"
        }
    }
    companion object {
        /**
         * Builds a fresh instance on each call, so callers may mutate the returned params without
         * affecting other callers.
         */
        @JvmStatic fun getDefaultParams() = PeerConnectionParams()
    }
}
