/*
 * Turns WebRTC renderer events into SDK config updates: remote passes each frame resolution change
 * to sdkConfig as a VideoResolution. ClosureRenderingCallback calls an optional lambda for each
 * event and skips the ones that are null, so first-frame events do nothing here.
 */
package de.eltavan.empathy.sdk

import org.webrtc.RendererCommon

class RenderingEventsCfgDelegate(private val sdkConfig: SDKConfig) {

    val remote: RendererCommon.RendererEvents = ClosureRenderingCallback(::onRemoteFrameResolutionChange)

    private fun onRemoteFrameResolutionChange(width: Int, height: Int, rotation: Int) {
        sdkConfig.setRemoteVideoResolution(VideoResolution(width, height, rotation))
    }


    private class ClosureRenderingCallback(private val resolutionChange: ((Int, Int, Int) -> Unit)? = null, private val onFirstFrame: (() -> Unit)? = null) : RendererCommon.RendererEvents {
        override fun onFrameResolutionChanged(width: Int, height: Int, rotation: Int) {
            resolutionChange?.invoke(width, height, rotation)
        }

        override fun onFirstFrameRendered() {
            onFirstFrame?.invoke()
        }

    }

}
