/*
 * Draws a dark translucent overlay across the whole view with a clear hole (a circle or a
 * rectangle) around a target view, then places a dialog child above or below that hole with a
 * filled triangle pointing at the target. setDialogView and setTargetView both defer their work
 * with post, so sizes are read after layout. Whichever call runs second completes the layout:
 * updateLayout returns early until a dialog is attached, and it centres the dialog while no target
 * is known. The rectangle, centre, radius, arrow path and paint it stores are read by onDraw,
 * which paints the mask first and the arrow on top.
 */
package com.ibm.health.engine.onboarding.tooltips

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.MarginLayoutParamsCompat

class ToolTipMaskView (context: Context) : FrameLayout(context) {

    /**
     * Alpha (0–255) of the black overlay passed to drawARGB; a new value shows on the next draw.
     */
    var bgAlpha: Int = 0xbc

    var arrowSizePx: Int = 30
    var arrowMarginPx: Int = 50
    /**
     * Used directly as a colour int for Paint.color, not as a resource id, and read only when
     * updateLayout rebuilds the arrow paint.
     */
    var arrowColorRes: Int = Color.WHITE

    private var arrowPath: Path? = null
    private var arrowPaint: Paint? = null
    private var arrowBelow: Boolean = true

    /**
     * The CLEAR transfer mode makes the shapes drawn with this paint erase the overlay pixels
     * underneath, which cuts out the hole.
     */
    private val maskPaint: Paint =
        Paint().apply {
            color = resources.getColor(android.R.color.transparent)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            isAntiAlias = true
        }

    private var targetRect: Rect? = null
    private var targetCenter: PointF? = null
    private var circleRadius: Int = 0

    private var dialogView: View? = null

    init {
        // A FrameLayout skips onDraw by default, so without this neither the mask nor the arrow
        // would be painted.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawMask(canvas)
        drawArrow(canvas)
    }

    fun setDialogView(dialog: View) {
        addView(dialog)
        // Deferred until the dialog has been laid out, so that dialog.height is measured when
        // updateLayout uses it.
        dialog.post { attachDialog (dialog) }
    }

    fun setTargetView(
        target: View,
        isCircle: Boolean = false,
        spacePx: Int = 0
    ) {
        target.post { updateTarget (target, isCircle, spacePx) }
    }

    private fun attachDialog(dialog: View) {
        dialogView = dialog
        updateLayout ()
    }

    private fun updateTarget(
        target: View,
        isCircle: Boolean,
        spacePx: Int
    ) {

        val rect = computeWindowRect (target)

        // Circle mode uses half the target width plus spacePx as the radius (width 80, spacePx 10
        // gives 50) and stores the unpadded rect for placing the dialog; rectangle mode pads only
        // the top and bottom.
        if (isCircle ) {
            targetCenter = PointF (rect.exactCenterX (), rect.exactCenterY ())
            circleRadius = target.width / 2 + spacePx
            targetRect = rect
        }
        else {
            rect.top -= spacePx
            rect.bottom += spacePx
            targetRect = rect
        }

        updateLayout()
    }

    private fun updateLayout() {

        val dialog = this.dialogView ?: return

        // The arrow goes below when the space under the target fits the dialog, the arrow and two
        // margins. Example: height 2000 and bottom 600 leave 1400, which exceeds 500 + 30 + 100,
        // so the dialog moves to 600 + 50 + 30 = 680.
        targetRect?.let { targetRect ->

            arrowBelow =
                height - targetRect.bottom >
                        dialog.height + arrowSizePx + arrowMarginPx * 2

            dialog.translationY = if (arrowBelow)
                targetRect.bottom + arrowMarginPx + arrowSizePx.toFloat()
            else
                targetRect.top - arrowMarginPx - arrowSizePx - dialog.height.toFloat()

            arrowPath = Path().apply {

                fillType = Path.FillType.EVEN_ODD

                val arrowRect = RectF (targetRect)
                buildArrowPath (this, arrowRect, dialog)

                close()
            }

            arrowPaint = Paint().apply {
                color = arrowColorRes
                style = Paint.Style.FILL
                isAntiAlias = true
            }

        } ?: run {
            // With no target known yet, the dialog is centred vertically.
            dialog.translationY = height / 2f - dialog.height / 2f
        }

        invalidate()
    }

    private fun computeWindowRect (target: View): Rect {

        // Window coordinates are shifted up by the stable top inset before the rect is built.
        val topInset = target.rootWindowInsets.stableInsetTop

        val point = IntArray(2) { 0 }
        target.getLocationInWindow(point)

        return Rect (
            point[0],
            point[1] - topInset,
            point[0] + target.width,
            point[1] - topInset + target.height
        )
    }

    /**
     * Normally builds an isosceles triangle arrowSizePx tall and twice that wide, centred on the
     * target. If it would cross the dialog's start or end bound (padding plus margin), it becomes
     * a right triangle flush with that bound: a centre x of 20 with size 30 gives a left edge of
     * -10, which is below a start of 16, so the triangle spans 16 to 46.
     */
    private fun buildArrowPath(
        arrowPath: Path,
        targetRect: RectF,
        dialog: View
    ) {

        val targetCenterX = (targetRect.right + targetRect.left) / 2f

        val arrowY = if (arrowBelow)
            targetRect.bottom + arrowMarginPx
        else
            targetRect.top - arrowMarginPx

        val arrowTip = if (arrowBelow)
            arrowY + arrowSizePx
        else
            arrowY - arrowSizePx

        val marginStart =
            (dialog.layoutParams
                .let { lp -> (lp as? ViewGroup.MarginLayoutParams) }
                ?.let { MarginLayoutParamsCompat.getMarginStart(it)  }
                ?: 0).toFloat()

        val dialogStart = dialog.paddingStart + marginStart

        val marginEnd =
            (dialog.layoutParams
                .let { lp -> (lp as? ViewGroup.MarginLayoutParams) }
                ?.let { MarginLayoutParamsCompat.getMarginEnd (it) }
                ?: 0).toFloat()

        val dialogEnd = width - dialog.paddingEnd - marginEnd

        val arrowLeft = targetCenterX - arrowSizePx
        val arrowRight = targetCenterX + arrowSizePx

        when {
            arrowLeft < dialogStart -> { // draw at the dialog's start edge

                with (arrowPath) {
                    moveTo(dialogStart, arrowY);
                    lineTo(dialogStart, arrowTip);
                    lineTo(dialogStart + arrowSizePx, arrowTip);
                }
            }

            arrowRight > dialogEnd -> { // draw at the dialog's end edge

                with (arrowPath) {
                    moveTo(dialogEnd, arrowY);
                    lineTo(dialogEnd, arrowTip);
                    lineTo(dialogEnd - arrowSizePx, arrowTip);
                }
            }

            else -> { // draw in the middle

                with (arrowPath) {
                    moveTo(targetCenterX, arrowY);
                    lineTo(arrowLeft, arrowTip);
                    lineTo(arrowRight, arrowTip);
                }
            }
        }
    }

    private fun drawArrow(canvas: Canvas?) {

        val path = this.arrowPath ?: return
        val paint = this.arrowPaint ?: return

        canvas?.drawPath (path, paint)
    }

    private fun drawMask(canvas: Canvas?) {

        canvas?.drawARGB (bgAlpha, 0, 0, 0)

        // A centre is set only in circle mode, where targetRect is also set, so the return keeps
        // the rectangle from being cleared as well.
        targetCenter?.let { center ->
            canvas?.drawCircle(center.x, center.y, circleRadius.toFloat(), maskPaint)
            return
        }

        targetRect?.let { rect ->
            canvas?.drawRect (rect, maskPaint)
        }
    }
}
