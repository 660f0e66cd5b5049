package com.ibm.health.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

/**
 * Draws the four corners of a document as a closed polygon. The user drags a corner to move it;
 * corners stay inside the [bounds].
 */
class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val handleRadius = 12 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_brandAccent)
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_brandAccent)
        style = Paint.Style.FILL
    }
    private var dragged: PointF? = null

    /**
     * The area the corners may be moved in, in view coordinates: left, top, right, bottom.
     */
    var bounds = floatArrayOf(0f, 0f, Float.MAX_VALUE, Float.MAX_VALUE)

    /**
     * The corners in view coordinates, in order around the polygon.
     */
    var points: List<PointF> = emptyList()
        set(value) {
            field = value.map { PointF(it.x, it.y) }
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (points.isEmpty()) return
        val path = Path().apply {
            moveTo(points[0].x, points[0].y)
            points.drop(1).forEach { lineTo(it.x, it.y) }
            close()
        }
        canvas.drawPath(path, linePaint)
        points.forEach { canvas.drawCircle(it.x, it.y, handleRadius, handlePaint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearest corner within three handle radii is picked up.
                dragged = points.minByOrNull { distance(it, event.x, event.y) }
                    ?.takeIf { distance(it, event.x, event.y) <= 3 * handleRadius }
                return dragged != null
            }
            MotionEvent.ACTION_MOVE -> dragged?.let {
                it.x = event.x.coerceIn(bounds[0], bounds[2])
                it.y = event.y.coerceIn(bounds[1], bounds[3])
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val wasDragging = dragged != null
                dragged = null
                return wasDragging
            }
        }
        return false
    }

    private fun distance(point: PointF, x: Float, y: Float): Float =
        Math.hypot((point.x - x).toDouble(), (point.y - y).toDouble()).toFloat()
}
