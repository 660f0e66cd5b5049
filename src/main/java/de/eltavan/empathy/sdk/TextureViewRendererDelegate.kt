/*
 * Wraps a nullable TextureViewRenderer so callers can configure and feed it without null checks.
 * Each method forwards to actual when it is present, does nothing otherwise, and returns this so
 * calls can be chained. The delegate also serves as the VideoSink, passing each incoming frame on
 * to the renderer.
 */
package de.eltavan.empathy.sdk

import android.view.View
import org.webrtc.EglBase
import org.webrtc.RendererCommon
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

class TextureViewRendererDelegate(val videoView: VideoLayout, val actual: TextureViewRenderer?) : VideoSink {
    fun setScalingType(s: RendererCommon.ScalingType): TextureViewRendererDelegate {
        actual?.setScalingType(s)
        return this
    }

    fun setMirroring(b: Boolean): TextureViewRendererDelegate {
        actual?.setMirror(b)
        return this
    }

    fun requestLayout(): TextureViewRendererDelegate {
        actual?.requestLayout()
        return this
    }

    fun invalidate(): TextureViewRendererDelegate {
        actual?.invalidate()
        return this
    }

    fun release(): TextureViewRendererDelegate {
        actual?.release()
        return this
    }

    fun init(ctx: EglBase.Context, callback: RendererCommon.RendererEvents? = null): TextureViewRendererDelegate {
        actual?.init(ctx, callback)
        return this
    }

    fun setVisibility(visibility: Int): TextureViewRendererDelegate {
       actual?.setVisibility(visibility)
        return this
    }

    fun bringToFront(): TextureViewRendererDelegate {
        actual?.bringToFront()
        return this
    }

    @Synchronized
    override fun onFrame(frame: VideoFrame?) = actual?.onFrame(frame) ?: Unit

    fun setOnTouchListener(listener: View.OnTouchListener): TextureViewRendererDelegate {
       actual?.setOnTouchListener(listener)
        return this
    }
}
