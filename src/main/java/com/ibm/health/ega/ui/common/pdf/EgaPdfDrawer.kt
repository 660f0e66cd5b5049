package com.ibm.health.ega.ui.common.pdf

import android.graphics.Canvas
import android.graphics.Typeface
import android.text.TextPaint

/**
 * Text drawing helpers for PDF page canvases. writeNewLine leaves the canvas translated downwards,
 * so later calls draw below earlier text even when given the same y.
 */
interface EgaPdfDrawer {

  val titlePaint: TextPaint

  val headingPaint: TextPaint

  val labelPaint: TextPaint

  val contentPaint: TextPaint

  val datePaint: TextPaint

  /**
   * May be null; a paint given a null typeface falls back to the platform default.
   */
  val textFontDefault: Typeface?

  val textFontSemiBold: Typeface?

  /** Draws a title to the receiver canvas at height [y] which comes from the string resources. */
  fun Canvas.drawTitle(y: Float, textId: Int, limit: Int = 30)

  /** Draws title to the receiver canvas at height [y] and x center point [x]. */
  fun Canvas.drawTitle(y: Float, text: String, limit: Int = 30, x: Float = width / 2f,)

  /** Draws a heading to the receiver canvas at height [y]. */
  fun Canvas.drawHeading(y: Float, textId: Int)

  /**
   * Draws a block with an optional [title] and optional [property1] and [property2]. If a property
   * is omitted it will not be printed in the block. Optional [x] defines the horizontal alignment
   * of the block. By default, the block ist aligned on the left.
   */
  fun Canvas.drawBlock(
    y: Float,
    title: String?,
    property1: String?,
    property2: String? = null,
    x: Float? = null,
  )

  /** Writes the [string] as a new line at height [y] and given [font]. */
  fun Canvas.writeNewLine(string: String, y: Float, font: TextPaint, x: Float? = null): Float

  companion object {
    /**
     * Shared by all paints. writeNewLine also uses it as the height of one wrapped line, so
     * changing it changes line spacing.
     */
    const val TEXT_SIZE = 10F

    /**
     * Default x for writeNewLine and drawBlock; the right margin is taken to be the same size.
     */
    const val LEFT_MARGIN = 24F

    /** For left and right margin combined. */
    const val TOTAL_MARGIN = 2 * LEFT_MARGIN

    /** Space/margin between blocks of content. */
    const val MARGIN_TOP_BETWEEN_BLOCKS = 12F

    /** Is used within a new line. Not for different lines. */
    const val MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS = 1F
  }
}
