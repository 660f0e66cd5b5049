/*
 * Renders text onto a PDF page canvas with a fixed set of paints built from app colours and fonts.
 * Titles and headings are centred on a given x. writeNewLine wraps text to the page width minus
 * both margins, then shifts the canvas origin down below what it drew. Because of that shift,
 * drawBlock can pass the same y for each of its lines and still stack them. The shift stays on the
 * canvas, so any later drawing on the same page is relative to the moved origin.
 */
package com.ibm.health.ega.ui.common.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.util.ellipsize
import com.ibm.health.ui.util.takeIfNotBlank

class PdfDrawer(
  val context: Context,
) : EgaPdfDrawer {
  override val textFontSemiBold: Typeface? =
    ResourcesCompat.getFont(context, R.font.ega_ibmplexsans_semibold)

  override val textFontDefault: Typeface? = ResourcesCompat.getFont(context, R.font.ega_font_default)

  /**
   * CENTER alignment makes the x passed to drawText the middle of the text, not its left edge.
   */
  override val titlePaint =
    TextPaint().apply {
      color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
      textAlign = Paint.Align.CENTER
      textSize = EgaPdfDrawer.TEXT_SIZE
      typeface = textFontSemiBold
    }

  override val headingPaint =
    TextPaint().apply {
      color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
      textAlign = Paint.Align.CENTER
      textSize = EgaPdfDrawer.TEXT_SIZE
      typeface = textFontSemiBold
    }

  override val labelPaint =
    TextPaint().apply {
      color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
      textSize = EgaPdfDrawer.TEXT_SIZE
      typeface = textFontSemiBold
    }

  override val contentPaint =
    TextPaint().apply {
      color = ContextCompat.getColor(context, R.color.ega_hui_onBackground)
      textSize = EgaPdfDrawer.TEXT_SIZE
      typeface = textFontDefault
    }

  override val datePaint =
    TextPaint().apply {
      color = ContextCompat.getColor(context, R.color.ega_hui_onBackground70)
      textAlign = Paint.Align.CENTER
      textSize = EgaPdfDrawer.TEXT_SIZE
      typeface = textFontDefault
    }

  override fun Canvas.drawTitle(y: Float, textId: Int, limit: Int) {
    drawText(context.getString(textId).ellipsize(limit), width / 2f, y, titlePaint)
  }

  override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) {
    drawText(text.ellipsize(limit), x, y, titlePaint)
  }

  override fun Canvas.drawHeading(y: Float, textId: Int) {
    drawText(context.getString(textId), width / 2f, y, headingPaint)
  }

  override fun Canvas.drawBlock(
    y: Float,
    title: String?,
    property1: String?,
    property2: String?,
    x: Float?,
  ) {
    // Parts that takeIfNotBlank rejects, and null parts, are skipped, so they leave no empty line
    // or gap in the block.
    title?.takeIfNotBlank()?.let { writeNewLine(it, y, labelPaint, x) }
    property1?.takeIfNotBlank()?.let { writeNewLine(it, y, contentPaint, x) }
    property2?.takeIfNotBlank()?.let { writeNewLine(it, y, contentPaint, x) }
  }

  /**
   * The net effect is a downward canvas shift of MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS plus (textSize
   * + 1) per wrapped line, with x restored. For example, y = 20 and one line at size 10 gives
   * translate(24, 21), then offsetY = -20 + 11 = -9, then translate(-24, -9), a net move of 12.
   * The returned value is only that last vertical translate.
   */
  override fun Canvas.writeNewLine(string: String, y: Float, paint: TextPaint, x: Float?): Float {
    translate(x ?: EgaPdfDrawer.LEFT_MARGIN, y + EgaPdfDrawer.MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS)
    val staticLayout =
      StaticLayout(
        string,
        paint,
        (A4PdfDocument.PAGE_WIDTH - EgaPdfDrawer.TOTAL_MARGIN).toInt(),
        Layout.Alignment.ALIGN_NORMAL,
        1.0f,
        0.0f,
        false,
      )
    staticLayout.draw(this)
    val offsetY =
      -y + (paint.textSize + EgaPdfDrawer.MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS) * staticLayout.lineCount
    // Undo the horizontal shift and move below the written text
    translate(x?.let { -it } ?: -EgaPdfDrawer.LEFT_MARGIN, offsetY)
    return offsetY
  }
}
