/*
 * Draws WebRTC frames into a TextureView through a SurfaceEglRenderer and sizes the view to the
 * video's rotated aspect ratio. The view is its own SurfaceTextureListener, so the EGL surface is
 * made in init when the texture already exists, or else in onSurfaceTextureAvailable. Resolution
 * reports from the renderer are rotated and posted to the UI thread, where onMeasure feeds them to
 * VideoLayoutMeasure. Layout in turn pushes the view's aspect ratio back into the renderer.
 */
package de.eltavan.empathy.sdk

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import org.webrtc.EglBase
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.SurfaceEglRenderer
import org.webrtc.ThreadUtils
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import java.util.concurrent.CountDownLatch

/**
 * Renders a video track into a TextureView (which, unlike a SurfaceView, can be moved, scaled and
 * stacked like any other view). Frames are drawn by WebRTC's EGL renderer once init has been called.
 */
class TextureViewRenderer : TextureView, VideoSink, TextureView.SurfaceTextureListener {

    private val eglRenderer = SurfaceEglRenderer(resourceNameOf(this))
    private val videoLayoutMeasure = RendererCommon.VideoLayoutMeasure()
    private var rendererEvents: RendererCommon.RendererEvents? = null
    /**
     * Both stay 0 until the renderer reports a resolution and are written only inside the posted
     * block, on the UI thread.
     */
    private var rotatedFrameWidth = 0
    private var rotatedFrameHeight = 0

    constructor(context: Context) : super(context) {
        surfaceTextureListener = this
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        surfaceTextureListener = this
    }

    /**
     * Resets the stored frame size so a reused view measures afresh before its first new frame.
     */
    fun init(sharedContext: EglBase.Context, events: RendererCommon.RendererEvents?) {
        rendererEvents = events
        rotatedFrameWidth = 0
        rotatedFrameHeight = 0
        eglRenderer.init(sharedContext, frameEvents, EglBase.CONFIG_PLAIN, GlRectDrawer())
        // Null before the texture is available; onSurfaceTextureAvailable then creates the EGL
        // surface instead.
        surfaceTexture?.let { eglRenderer.createEglSurface(it) }
    }

    fun release() {
        eglRenderer.release()
    }

    fun setMirror(mirror: Boolean) {
        eglRenderer.setMirror(mirror)
    }

    fun setScalingType(scalingType: RendererCommon.ScalingType) {
        videoLayoutMeasure.setScalingType(scalingType)
        // The measured size depends on the scaling type, so a new layout pass is needed.
        requestLayout()
    }

    override fun onFrame(frame: VideoFrame?) {
        frame?.let { eglRenderer.onFrame(it) }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val size = videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight)
        setMeasuredDimension(size.x, size.y)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // coerceAtLeast(1) keeps a zero height from dividing by zero; a 1080 by 1920 layout gives
        // 0.5625.
        eglRenderer.setLayoutAspectRatio((right - left) / (bottom - top).coerceAtLeast(1).toFloat())
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        eglRenderer.createEglSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Waits, ignoring interrupts, until the renderer reports its EGL surface released; returning
     * true lets TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val completionLatch = CountDownLatch(1)
        eglRenderer.releaseEglSurface { completionLatch.countDown() }
        ThreadUtils.awaitUninterruptibly(completionLatch)
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Wraps the caller's events so the view can react to resolution changes as well.
     */
    private val frameEvents = object : RendererCommon.RendererEvents {
        override fun onFirstFrameRendered() {
            rendererEvents?.onFirstFrameRendered()
        }

        override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
            rendererEvents?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
            // A 640x480 frame at rotation 90 or 270 lays out as 480x640; the caller's events still
            // receive the unrotated size.
            val width = if (rotation == 0 || rotation == 180) videoWidth else videoHeight
            val height = if (rotation == 0 || rotation == 180) videoHeight else videoWidth
            // post runs the field writes and requestLayout on the UI thread, where onMeasure reads
            // the fields.
            post {
                rotatedFrameWidth = width
                rotatedFrameHeight = height
                requestLayout()
            }
        }
    }

    private companion object {
        /**
         * The hash code gives each instance's renderer its own name.
         */
        fun resourceNameOf(view: TextureView): String = "TextureViewRenderer@" + view.hashCode()
    }
}
