/*
 * Draws a scanner overlay above a camera preview. It darkens everything outside the preview's
 * framing rectangle with the mask color and strokes an L-shaped bracket at each of the rectangle's
 * four corners. Assigning cameraPreview registers a state listener, so that once the preview is
 * sized the rectangle is copied and the view redrawn. onDraw also re-reads the rectangle on every
 * pass, and nothing is drawn until one has been obtained. Colors and dimensions are read once, in
 * init.
 */
package de.fendevia.serviceapp.modules.service.qrCode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes

import com.journeyapps.barcodescanner.CameraPreview

import de.fendevia.serviceapp.R

class CustomViewfinderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Each assignment adds a new state listener to the given preview. Only previewSized reacts: it
     * copies the framing rectangle and requests a redraw.
     */
    var cameraPreview: CameraPreview? = null
        set(value) {
            field = value
            value?.addStateListener(object : CameraPreview.StateListener {
                override fun previewSized() {
                    refreshSizes()
                    invalidate()
                }

                override fun previewStarted() {
                    // nothing to do
                }

                override fun previewStopped() {
                    // nothing to do
                }

                override fun cameraError(error: Exception) {
                    // nothing to do
                }

                override fun cameraClosed() {
                    // nothing to do
                }
            })
        }

    /**
     * Float copy of the preview's framing rectangle. It is null until the preview first reports
     * one and afterwards keeps the last non-null value.
     */
    private var framingRect: RectF? = null


    @ColorRes
    private val frameEdgeColorResId: Int = R.color.hek_blue_normal

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val frameEdgePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val frameEdgePath: Path = Path()
    /**
     * The -1 values are placeholders that init always overwrites with resolved colors.
     */
    private var maskColor: Int = -1
    private var resultColor: Int = -1
    private var frameEdgeColor: Int = -1
    private var frameEdgeWidth: Float = 1.0f
    private var frameEdgeLength: Float = 0.0f
    private var scannerAlpha: Int = 0

    constructor(context: Context) : this(context, null)

    init {

        val resources = resources

        // The mask color can be set through the view's XML attributes, with a resource color as
        // fallback. The edge color, length and width come only from app resources. The typed array
        // must be recycled after its last read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.zxing_finder)
        maskColor = attributes.getColor(R.styleable.zxing_finder_zxing_viewfinder_mask, resources.getColor(R.color.zxing_viewfinder_mask))
        resultColor = attributes.getColor(R.styleable.zxing_finder_zxing_result_view, resources.getColor(R.color.zxing_result_view))
        frameEdgeColor = resources.getColor(frameEdgeColorResId)
        frameEdgeLength = resources.getDimension(R.dimen.qr_code_scanner_frame_edge_length)
        frameEdgeWidth = resources.getDimension(R.dimen.qr_code_scanner_frame_edge_width)
        attributes.recycle()

        scannerAlpha = 0

        paint.color = maskColor
        frameEdgePaint.color = frameEdgeColor
        frameEdgePaint.strokeWidth = frameEdgeWidth
        // STROKE makes each corner path render as lines of frameEdgeWidth instead of a filled
        // shape.
        frameEdgePaint.style = Paint.Style.STROKE
    }

    /**
     * A null rectangle from the preview leaves the cached one untouched, so a redraw never drops
     * an overlay that was already shown.
     */
    private fun refreshSizes() {
        val framingRect = cameraPreview?.getFramingRect()
        if (framingRect != null) {
            this.framingRect = RectF(framingRect)
        }

    }

    /**
     * Refreshing here as well as in previewSized keeps the overlay in line with the preview on
     * every redraw.
     */
    override fun onDraw(canvas: Canvas) {
        refreshSizes()
        framingRect?.let {
            drawAlphaArea(canvas, it)
            drawFrameCorners(it, canvas)
        }
    }

    /**
     * Each corner is a two-segment path drawn on its own. For example, with left=100, top=200 and
     * a length of 40, the top-left bracket runs from (100,240) to (100,200) to (140,200).
     * Resetting before each corner ensures drawPath strokes only that corner, and the final reset
     * leaves the shared path empty.
     */
    private fun drawFrameCorners(
        frame: RectF,
        canvas: Canvas
    ) {
        frameEdgePath.reset()
        frameEdgePath.moveTo(
            frame.left,
            frame.top + frameEdgeLength
        )
        frameEdgePath.lineTo(frame.left, frame.top)
        frameEdgePath.lineTo(frame.left + frameEdgeLength, frame.top)
        canvas.drawPath(frameEdgePath, frameEdgePaint)

        frameEdgePath.reset()
        frameEdgePath.moveTo(
            frame.right,
            frame.top + frameEdgeLength
        )
        frameEdgePath.lineTo(frame.right, frame.top)
        frameEdgePath.lineTo(frame.right - frameEdgeLength, frame.top)
        canvas.drawPath(frameEdgePath, frameEdgePaint)

        frameEdgePath.reset()
        frameEdgePath.moveTo(
            frame.right,
            frame.bottom - frameEdgeLength
        )
        frameEdgePath.lineTo(frame.right, frame.bottom)
        frameEdgePath.lineTo(frame.right - frameEdgeLength, frame.bottom)
        canvas.drawPath(frameEdgePath, frameEdgePaint)

        frameEdgePath.reset()
        frameEdgePath.moveTo(
            frame.left,
            frame.bottom - frameEdgeLength
        )
        frameEdgePath.lineTo(frame.left, frame.bottom)
        frameEdgePath.lineTo(frame.left + frameEdgeLength, frame.bottom)
        canvas.drawPath(frameEdgePath, frameEdgePaint)

        frameEdgePath.reset()
    }

    /**
     * Masks the canvas with four rectangles: a full-width band above the frame, strips to its left
     * and right, and a full-width band below it. For example, with frame (100,200,500,600) on a
     * 720x1280 canvas, the strips cover x 0–100 and 501–720 over y 200–601, and the bottom band
     * covers y 601–1280. The frame plus a one-pixel margin at its right and bottom stays clear.
     */
    private fun drawAlphaArea(canvas: Canvas, frame: RectF) {
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()

        canvas.drawRect(0f, 0f, width, frame.top, paint)

        canvas.drawRect(0f, frame.top, frame.left, frame.bottom + POINT_SIZE, paint)
        canvas.drawRect(frame.right + POINT_SIZE, frame.top, width, frame.bottom + POINT_SIZE, paint)

        canvas.drawRect(0f, frame.bottom + POINT_SIZE, width, height, paint)
    }

    companion object {
        private const val POINT_SIZE = 1f
    }
}
