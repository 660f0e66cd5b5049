/*
 * Draws a solid brand-accent scrim with a see-through circle at its center. The offscreen bitmap
 * is made lazily in onDraw and made again when the size changes. Each frame wipes the bitmap,
 * fills it, clears the circle and copies the result onto the view canvas.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * Scrim view that dims its area and creates a circular hole in its center by clearing pixels of an offscreen
 * [Canvas] with a [Paint] using [PorterDuff.Mode.CLEAR].
 */
internal class ShapeScrimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var canvas: Canvas? = null
    private var bitmap: Bitmap? = null
    private val eraserPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Used as the circle's radius: a 1000×600 view gives 600 × 0.4 = 240 px.
        val size = min(width, height) * LOGO_SIZE_RATE

        if (this.canvas == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            this.canvas = Canvas(bitmap!!)
        }

        // Wipes the last frame so the circle is cleared from a fresh fill.
        bitmap!!.eraseColor(Color.TRANSPARENT)
        this.canvas?.drawColor(ContextCompat.getColor(context, R.color.ega_hui_brandAccent))
        // CLEAR empties only the bitmap's pixels, so after the copy the hole shows what lies under
        // this view.
        this.canvas?.let { drawHole(it, size, eraserPaint) }
        canvas.drawBitmap(bitmap!!, 0f, 0f, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldh, oldh)
        if (w != oldw || h != oldh) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap!!)
        }
    }

    private fun drawHole(canvas: Canvas, size: Float, eraser: Paint) {
        // Integer halves: a width of 1001 puts the center at 500.
        val centerX = width / 2
        val centerY = height / 2
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), size, eraser)
    }

    companion object {
        private const val LOGO_SIZE_RATE = 0.4f
    }
}
