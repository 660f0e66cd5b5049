/*
 * Draws styled text onto a PDF page canvas, using fonts and a colour taken from the app resources.
 * The resource-id overloads look up the string and hand it to the String overloads. drawBlock
 * writes a label and up to two content lines through writeNewLine. writeNewLine moves the canvas
 * origin down after each wrapped paragraph, so calls that pass the same y stack their text below
 * one another.
 */
package com.ibm.health.epa.ui.common.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.pdf.EpaIPdfDrawer.Companion.HEADER_SIZE
import com.ibm.health.epa.ui.common.pdf.EpaIPdfDrawer.Companion.PAGE_WIDTH
import com.ibm.health.epa.ui.common.pdf.EpaIPdfDrawer.Companion.TEXT_SIZE
import com.ibm.health.ui.util.ellipsize
import com.ibm.health.ui.util.takeIfNotBlank

class EpaPdfDrawer(val context: Context) : EpaIPdfDrawer {

    override val textFontSemiBold: Typeface? = ResourcesCompat.getFont(context, R.font.ega_ibmplexsans_semibold)
    override val textFontDefault: Typeface? = ResourcesCompat.getFont(context, R.font.ega_font_default)

    /**
     * Title, heading and date paints are centre-aligned, so the x given to drawText is the middle
     * of the text. Label and content paints keep the default left alignment, so x is the start.
     */
    override val titlePaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.CENTER
        textSize = TEXT_SIZE
        typeface = textFontSemiBold
    }
    override val headingPaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.CENTER
        textSize = HEADER_SIZE
        typeface = textFontSemiBold
    }
    override val labelPaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textSize = TEXT_SIZE
        typeface = textFontSemiBold
    }
    override val contentPaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textSize = TEXT_SIZE
        typeface = textFontDefault
    }
    override val datePaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.CENTER
        textSize = TEXT_SIZE
        typeface = textFontDefault
    }

    override fun Canvas.drawHeading(y: Float, textId: Int) {
        val heading = context.getString(textId)
        drawHeading(y, heading)
    }

    override fun Canvas.drawTitle(y: Float, textId: Int, limit: Int) {
        val title = context.getString(textId)
        drawTitle(y, title, limit, width / 2f)
    }

    override fun Canvas.drawHeading(y: Float, text: String) {
        drawText(text, width / 2f, y, headingPaint)
    }

    /**
     * limit is passed straight to ellipsize before drawing. The text stays centred on x through
     * titlePaint.
     */
    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) {
        val ellipsizedText = text.ellipsize(limit)
        drawText(ellipsizedText, x, y, titlePaint)
    }

    override fun Canvas.drawBlock(
        y: Float,
        title: String,
        property1: String,
        property2: String?,
        x: Float?
    ) {
        // Every part uses the same y, because each writeNewLine leaves the canvas shifted below
        // the text it drew. Parts that takeIfNotBlank turns to null are skipped and take no space.
        title.takeIfNotBlank()?.let {
            writeNewLine(it, y, labelPaint, x)
        }
        property1.takeIfNotBlank()?.let {
            writeNewLine(it, y, contentPaint, x)
        }
        property2.takeIfNotBlank()?.let {
            writeNewLine(it, y, contentPaint, x)
        }
    }

    /**
     * Writes a text with newline in the passed in canvas.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param string    the string
     * @param y The y position where to draw
     * @param paint     the paint to use for this text.
     * @param x The x position where to draw. If it is null, the default position will be used
     */
    override fun Canvas.writeNewLine(
        string: CharSequence,
        y: Float,
        paint: TextPaint,
        x: Float?
    ): Float {
        // A null x falls back to the 70-point left margin.
        val xPosition = x ?: EpaIPdfDrawer.LEFT_MARGIN
        translate(xPosition, y + EpaIPdfDrawer.MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS)
        // Text wraps at 595 minus 140, which is 455 points, and is drawn at the translated origin.
        val staticLayout = StaticLayout.Builder.obtain(
            string,
            0,
            string.length,
            paint,
            (PAGE_WIDTH - EpaIPdfDrawer.TOTAL_MARGIN).toInt()
        )
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setIncludePad(false)
            .setLineSpacing(0f, 1f)
            .build()

        staticLayout.draw(this)
        // With textSize 10 and two wrapped lines, newY is 22 minus y.
        val newY = (paint.textSize + EpaIPdfDrawer.MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS) * staticLayout.lineCount - y
        // The net vertical shift is y + 1 + newY, which is 1 + (textSize + 1) × lineCount, or 23
        // for the example, whatever y was. The horizontal shift cancels out.
        translate(-xPosition, newY)
        return newY
    }
}
