/*
 * Draws the intake protocol into an A4 PDF document. The first page gets a centered heading and
 * the creation date. Then each section is drawn as a date line followed by one row per entry, with
 * the title and amount on the left and the status right-aligned. drawSections, drawEntries and
 * continueOnNewPage share the vertical cursor yLinePosition. When a section would run into the
 * bottom margin, the current page is finished, a new one is opened, and drawing recurses with only
 * the undrawn sections. Most of the remaining overrides forward to the injected pdfDrawer,
 * including the typefaces the paints use.
 */
package com.ibm.health.ega.ui.medication.protocol.pdf

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.EgaPdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.medication.usecase.ProtocolEntry
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection
import com.ibm.health.ui.util.ellipsize
import com.ibm.health.ui.util.toDayMonthYearDateWithDot
import com.ibm.health.ui.util.toDayMonthYearHoursDateWithComma
import org.threeten.bp.LocalDate

class MedicationProtocolPdfDrawer(val context: Context, private val pdfDrawer: PdfDrawer) : EgaPdfDrawer {
    /**
     * Lazy, and used only for the section date lines.
     */
    private val smallSemiBoldPaint: TextPaint by lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
            textAlign = Paint.Align.LEFT
            textSize = SUB_TITLE_TEXT_SIZE
            typeface = textFontSemiBold
        }
    }

    /**
     * Center-aligned, so the x given to drawText is the middle of the text; callers pass half the
     * page width.
     */
    override val headingPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.CENTER
        textSize = HEADING_TEXT_SIZE
        typeface = textFontSemiBold
    }

    override val titlePaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.LEFT
        textSize = TITLE_TEXT_SIZE
        typeface = textFontSemiBold
    }

    override val datePaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.CENTER
        textSize = TITLE_TEXT_SIZE
        typeface = textFontSemiBold
    }

    private val contentTextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.LEFT
        textSize = TITLE_TEXT_SIZE
        typeface = textFontDefault
    }

    /**
     * Right-aligned, so x at canvas.width minus MARGIN is where the status text ends.
     */
    private val statusPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.RIGHT
        textSize = TITLE_TEXT_SIZE
        typeface = textFontSemiBold
    }

    fun drawPresentationPdf(response: List<ProtocolSection>): A4PdfDocument {
        val pdfDocument = A4PdfDocument()
        val page = pdfDocument.nextPage()

        // Dividing the integer width by a float gives the float x that drawText needs.
        page.canvas.drawText(
            context.getString(R.string.ega_medication_plan_intake_history_report_title),
            page.canvas.width / 2.toFloat(),
            TITLE_Y,
            headingPaint
        )

        page.canvas.drawText(
            context.getString(
                R.string.ega_medication_plan_intake_history_report_created_at,
                LocalDate.now().toDayMonthYearDateWithDot()
            ),
            page.canvas.width / 2.toFloat(),
            SUBHEADING_Y,
            datePaint
        )

        drawSections(page.canvas, response, pdfDocument)

        return pdfDocument
    }


    /**
     * The text is cut to limit characters with ellipsize before it is drawn at x.
     */
    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) =
        drawText(text.ellipsize(limit), x, y, titlePaint)

    /**
     * with(pdfDrawer) brings the drawer's extension into scope, and this@drawBlock keeps this
     * canvas as its receiver.
     */
    override fun Canvas.drawBlock(y: Float, title: String?, property1: String?, property2: String?, x: Float?) =
        with(pdfDrawer) { this@drawBlock.drawBlock(y, title, property1, property2, x) }

    override fun Canvas.writeNewLine(text: String, y: Float, font: TextPaint, x: Float?): Float =
        with(pdfDrawer) { this@writeNewLine.writeNewLine(text, y, font, x) }

    override fun Canvas.drawHeading(y: Float, textId: Int) =
        with(pdfDrawer) { this@drawHeading.drawHeading(y, textId) }
    override fun Canvas.drawTitle(y: Float, textId: Int, limit: Int) =
        with(pdfDrawer) { this@drawTitle.drawTitle(y, textId, limit) }
    override val contentPaint: TextPaint
        get() = pdfDrawer.contentPaint
    override val labelPaint: TextPaint
        get() = pdfDrawer.labelPaint

    override val textFontDefault: Typeface?
        get() = pdfDrawer.textFontDefault
    override val textFontSemiBold: Typeface?
        get() = pdfDrawer.textFontSemiBold

    /**
     * Vertical drawing cursor. drawSections resets it to CONTENT_TOP for every page, and each
     * written line moves it down.
     */
    var yLinePosition = 0f

    private fun drawSections(
        canvas: Canvas,
        response: List<ProtocolSection>,
        a4PdfDocument: A4PdfDocument
    ) {
        // 120 places the content below the heading at 64 and the creation date at 88.
        yLinePosition = CONTENT_TOP

        // Holds the sections not yet drawn. Each drawn section is removed, so the recursive call
        // for a new page starts with the rest.
        val mutableResponseCopy = response.toMutableList()

        for (section in response) {
            // The cursor check ensures the first section on a page is always drawn, even when it
            // does not fit. Without it, an oversized section would open new pages endlessly.
            if (yLinePosition > CONTENT_TOP && needsNewPage(yLinePosition, section.protocolEntryList)) {
                continueOnNewPage(a4PdfDocument, mutableResponseCopy)
                // The recursive call draws and finishes the remaining pages, so this call must
                // stop here.
                return
            }
            a4PdfDocument.page.canvas.writeNewLine(
                section.date.toDayMonthYearHoursDateWithComma(),
                yLinePosition,
                smallSemiBoldPaint,
                MARGIN
            )
            // One line is added below the date and another after the entries, as a gap before the
            // next section.
            yLinePosition += TEXT_LINE

            drawEntries(section.protocolEntryList, canvas)

            yLinePosition += TEXT_LINE
            mutableResponseCopy.remove(section)
        }

        a4PdfDocument.finishPage(a4PdfDocument.page)
    }

    private fun drawEntries(
        entries: List<ProtocolEntry>,
        canvas: Canvas
    ) {
        val rect = Rect()

        for (entry in entries) {
            val shownTitle = entry.title.ellipsize(LETTER_LIMIT)
            canvas.drawText(shownTitle, MARGIN, yLinePosition, contentTextPaint)
            // The title's width places the amount after it with two margins of space. A title 150
            // wide puts the amount at x 198.
            titlePaint.getTextBounds(shownTitle, 0, shownTitle.length, rect)
            canvas.drawText(entry.amountDescription, (rect.width() + MARGIN + MARGIN), yLinePosition, contentTextPaint)
            canvas.drawText(
                describeStatus(entry, context.resources).ellipsize(LETTER_LIMIT),
                canvas.width - MARGIN,
                yLinePosition,
                statusPaint
            )
            yLinePosition += TEXT_LINE
        }
    }

    private fun continueOnNewPage(
        a4PdfDocument: A4PdfDocument,
        mutableResponseCopy: MutableList<ProtocolSection>
    ) {
        // The current page must be finished before the next one is opened.
        a4PdfDocument.finishPage(a4PdfDocument.page)
        val nextPage = a4PdfDocument.nextPage()

        drawSections(
            nextPage.canvas,
            mutableResponseCopy,
            a4PdfDocument
        )
    }

    // True when the entries would reach into the bottom margin of the current page.
    private fun needsNewPage(
        cursorY: Float,
        list: List<ProtocolEntry>
    ): Boolean {
        // With the cursor at 300: 18 entries give 722 − 360 − 300 = 62 ≤ 64, so a new page. 17
        // entries give 82, so the section stays on this page.
        return (PAGE_BORDER - (list.size * ENTRY_HEIGHT) - cursorY <= PAGE_BOTTOM)
    }

    /**
     * Maps true to confirmed, false to skipped and null to unknown, the same as the on-screen
     * rows.
     */
    private fun describeStatus(entry: ProtocolEntry, resources: Resources) =
        entry.status?.let {
            if (it) resources.getString(R.string.ega_medication_plan_intake_status_confirmed)
            else resources.getString(R.string.ega_medication_plan_intake_status_skipped)
        } ?: resources.getString(R.string.ega_medication_plan_intake_status_unknown)

    /**
     * Positions and sizes are in canvas units of the PDF page.
     */
    companion object {
        private const val CONTENT_TOP = 120f
        private const val PAGE_BORDER = 722f
        private const val PAGE_BOTTOM = 64f
        private const val ENTRY_HEIGHT = 20f
        private const val TEXT_LINE = 24f
        private const val MARGIN = 24f
        private const val LETTER_LIMIT = 100
        private const val TITLE_Y = 64f
        private const val SUBHEADING_Y = 88f

        private const val HEADING_TEXT_SIZE = 24f
        private const val TITLE_TEXT_SIZE = 10f
        private const val SUB_TITLE_TEXT_SIZE = 12f
    }
}
