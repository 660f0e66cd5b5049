package com.ibm.health.epa.ui.common.pdf

import android.graphics.Canvas
import android.graphics.Typeface
import android.text.TextPaint

/**
 * Interface containing helper methods to write pdf documents. To be implemented by the actual drawers.
 */
interface EpaIPdfDrawer {
    /**
     * The font used for bold text.
     */
    val textFontSemiBold: Typeface?

    /**
     * The default font used for not bold text.
     */
    val textFontDefault: Typeface?

    /**
     * The paint used to draw document titles.
     */
    val titlePaint: TextPaint

    /**
     * The paint used to draw headings in the middle of the document.
     */
    val headingPaint: TextPaint

    /**
     * The paint used to draw the labels of content.
     */
    val labelPaint: TextPaint

    /**
     * The paint used to draw the content itself.
     */
    val contentPaint: TextPaint

    /**
     * The paint used to draw the creation date at the top of each pdf page.
     */
    val datePaint: TextPaint

    /**
     * Draws the heading string represented by the given textId at the middle of the page.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param y The y position to draw at.
     * @param textId The string resource id to be drawn.
     */
    fun Canvas.drawHeading(y: Float, textId: Int)

    /**
     * Draws the title represented by the given textId at the middle of the passed canvas.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param y The y position to draw at.
     * @param textId The string resource id to be drawn.
     * @param limit Optional max length of the string. Default: 30
     */
    fun Canvas.drawTitle(y: Float, textId: Int, limit: Int = 30)

    /**
     * Draws the page number (begins with 1) at the middle of the bottom of the page.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param pageNumber The page number as string.
     */
    fun Canvas.drawPageNumber(pageNumber: String) {
        // The baseline sits at 786, which is 32 points below PAGE_END, so it stays clear of
        // content kept above that limit.
        drawText(pageNumber, width / 2f - contentPaint.measureText(pageNumber) / 2f, PAGE_NUMBER_POSITION, contentPaint)
    }

    /**
     * Draws the heading at the passed in position on the passed in page.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param y      Y position where to draw the heading.
     * @param text   The heading string.
     */
    fun Canvas.drawHeading(y: Float, text: String)

    /**
     * Draws the title at the passed in position on the passed in page.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param y      Y position where to draw the heading.
     * @param text   The title string.
     * @param limit  The maximum number of characters. Additional will be replaced with an ellipse symbol.
     * @param x      The x position where to draw the content
     */
    fun Canvas.drawTitle(y: Float, text: String, limit: Int = 30, x: Float = width / 2f)

    /**
     * Writes a text with newline in the passed in canvas.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param string    the string
     * @param y The y position where to draw
     * @param font     the paint to use for this text.
     * @param x The x position where to draw. If it is null, the default position will be used
     */
    fun Canvas.writeNewLine(
        string: CharSequence,
        y: Float,
        font: TextPaint,
        x: Float? = null
    ): Float

    /**
     * Writes a block with title and one ore two content properties into the passed in canvas.
     *
     * @receiver Instance of the canvas of the pdf document to be drawn.
     * @param y      Y position where the drawer will continue writing the pdf document.
     * @param title  The title of the information.
     * @param property1 Contains additional property (e.g. content, creation date). Must not be null.
     * @param property2 Contains additional property (e.g. content, creation date). Can be null.
     * @param x The x position where to draw. If it is null, the default position will be used
     */
    fun Canvas.drawBlock(
        y: Float,
        title: String,
        property1: String,
        property2: String? = null,
        x: Float? = null
    )

    companion object {
        // A4 in PDF points (1/72 inch): 210 x 297 mm gives 595 x 842.
        const val PAGE_WIDTH = 595
        const val PAGE_HEIGHT = 842

        // TOTAL_MARGIN must stay twice LEFT_MARGIN to keep the side margins equal. The text width
        // is then 595 - 140 = 455.
        const val LEFT_MARGIN = 70f
        const val TOTAL_MARGIN = 140f // Left and right margin

        // Y values count down from the top edge, as on an Android canvas. The page number at 786
        // sits 56 above the bottom, and body content should end at PAGE_END, 88 above it.
        const val PAGE_NUMBER_POSITION = 786f
        const val DATE_POSITION = 70f
        const val PAGE_END = 754f

        const val TITLE_POSITION = 92f

        // Added once before each text, and once per wrapped line when computing how far the canvas
        // moves.
        const val MARGIN_TOP_BETWEEN_LINES_OF_BLOCKS = 1f
        // Sizes are in points, the page's drawing unit.
        const val TEXT_SIZE = 10f
        const val HEADER_SIZE = 14f
    }
}
