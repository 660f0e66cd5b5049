/*
 * Renders a list of protocol events into an A4 PDF. drawPresentationPdf resets the drawing state,
 * opens the first page, prints today's date and the heading, then draws either a single "no
 * entries" message or the events. Events are drawn by drawEventsPage. When a page is full, it
 * hands the undrawn events to moveToNewPage, which finishes the page and calls drawEventsPage
 * again, so further pages come from recursion. titleY, cursorY and pageNumber are mutable state
 * shared by these calls, so one instance cannot draw two documents at the same time without them
 * interfering.
 */
package com.ibm.health.epa.ui.protocol.list.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.pdf.EpaA4PdfDocument
import com.ibm.health.epa.ui.common.pdf.EpaIPdfDrawer
import com.ibm.health.epa.ui.common.pdf.EpaPdfDrawer
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.LocalDate

open class ProtocolListPdfDrawer(val context: Context, private val pdfDrawer: EpaPdfDrawer) : EpaIPdfDrawer by pdfDrawer {
    companion object {
        /**
         * Y of the first event title on every page, and the value cursorY starts from on each
         * page.
         */
        private const val TITLE_BOTTOM_MARGIN = 124f
        private const val DEFAULT_TITLE_SIZE = 10f
        private const val START_MARGIN_X: Float = 70.0F
        private const val EVENT_ITEM_BOTTOM_MARGIN = 30F
        /**
         * Once cursorY passes this height and events remain, drawing continues on a new page.
         */
        private const val FOOTER_BOTTOM_MARGIN = 750f
    }

    /**
     * Left-aligned paint used for each event's heading line and for the no-entries message.
     */
    override val titlePaint: TextPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.LEFT
        textSize = DEFAULT_TITLE_SIZE
        typeface = textFontSemiBold
    }

    /**
     * Y at which the next event title and its body text are drawn; it is reset to
     * TITLE_BOTTOM_MARGIN on each page and grows by EVENT_ITEM_BOTTOM_MARGIN per event.
     */
    private var titleY: Float = 0F
    /**
     * Running fill height compared with FOOTER_BOTTOM_MARGIN; per event it grows by the title
     * size, the body height, the current titleY and the item margin.
     */
    private var cursorY: Float = 0F
    private var pageNumber: Int = 1

    fun drawPresentationPdf(events: List<EventDataEntity>): EpaA4PdfDocument {
        // Reset so that a second call on the same instance starts again from page 1 at the top.
        titleY = 0F
        cursorY = 0F
        pageNumber = 1
        val pdf = EpaA4PdfDocument()
        val firstPage: PdfDocument.Page = pdf.nextPage()
        val firstCanvas: Canvas = pdf.page.canvas
        val currentDate = LocalDate.now().toDayMonthYearDate()
        firstCanvas.drawText(currentDate, firstCanvas.width / 2f, EpaIPdfDrawer.DATE_POSITION, datePaint)
        firstCanvas.drawHeading(EpaIPdfDrawer.TITLE_POSITION, R.string.epa_protocol_header)
        // An empty list yields one page with only the message; otherwise drawEventsPage finishes
        // every page itself.
        if (events.isEmpty())
            drawNoEntriesPage(firstPage.canvas, pdf)

        else
            drawEventsPage(firstPage.canvas, events, pdf)

        return pdf
    }

    /**
     * Draws the text as one unwrapped line at (x, y); this override does not use limit.
     */
    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) {
        this.drawText(text, x, y, titlePaint)
    }

    private fun drawNoEntriesPage(canvas: Canvas, epaA4PdfDocument: EpaA4PdfDocument) {
        // A period is appended after the resource text.
        val message = this.context.resources.getString(R.string.epa_pdf_no_entries) + "."
        canvas.drawTitle(TITLE_BOTTOM_MARGIN, message, x = START_MARGIN_X)
        canvas.drawPageNumber(pageNumber.toString())
        // Finishes the only page so that the document contains it.
        epaA4PdfDocument.finishPage(epaA4PdfDocument.page)
    }

    private fun drawEventsPage(canvas: Canvas, events: List<EventDataEntity>, epaA4PdfDocument: EpaA4PdfDocument) {
        canvas.drawPageNumber(pageNumber.toString())
        this.titleY = TITLE_BOTTOM_MARGIN
        // cursorY is 0 on entry, both on the first page and after moveToNewPage, so every page
        // starts at 124.
        this.cursorY += TITLE_BOTTOM_MARGIN
        // Tracks the events not drawn yet; whatever is left in it is passed on to the next page.
        val mutableEventsCopy = events.toMutableList()
        for (event in events) {
            val titleLine = "${event.datetime}: ${event.displayName}, ${event.status}"
            canvas.drawTitle(titleY, titleLine, x = START_MARGIN_X)
            cursorY += titlePaint.textSize
            val eventAsText: String = this.buildEventText(event)
            val textHeight: Float = canvas.writeNewLine(eventAsText, titleY, contentPaint, START_MARGIN_X)
            // Example with a body height of 20: cursorY goes 124 → 124+10+20+124+30 = 308 after
            // event one, 522 after event two (titleY 154) and 766 after event three (titleY 184),
            // which passes 750.
            cursorY += textHeight + titleY
            titleY += EVENT_ITEM_BOTTOM_MARGIN
            cursorY += EVENT_ITEM_BOTTOM_MARGIN
            mutableEventsCopy.remove(event)
            // The check runs after the removal, so the last event never opens an empty trailing
            // page; with the numbers above, a fourth event starts page 2.
            if (mutableEventsCopy.isNotEmpty() && this.isPageFull(cursorY)) {
                this.moveToNewPage(epaA4PdfDocument, mutableEventsCopy)
                // Returning skips the finishPage below, because moveToNewPage has already finished
                // this page and its recursive call finishes the later ones.
                return
            }
        }
        epaA4PdfDocument.finishPage(epaA4PdfDocument.page)
    }

    /**
     * Joins the non-empty fields into one string as "label: value" pairs separated by ", ", in a
     * fixed order; displayName comes first and gets no leading comma.
     */
    private fun buildEventText(event: EventDataEntity): String {
        val text = StringBuilder()
        appendField(text, event.displayName, R.string.epa_protocol_list_display_name, false)
        appendField(text, event.objectName, R.string.epa_protocol_list_bezeichner_d_obj)
        appendField(text, event.objectID, R.string.epa_protocol_list_identifier_d_obj)
        appendField(text, event.userName, R.string.epa_protocol_detail_user_name)
        appendField(text, event.userID, R.string.epa_protocol_list_id_des_bearbeiters)
        appendField(text, event.deviceName, R.string.epa_protocol_detail_device_id)
        appendField(text, event.providerName, R.string.epa_protocol_detail_provider_name)
        appendField(text, event.homeCommunityID, R.string.epa_protocol_details_info_title7)
        appendField(text, event.accessEnvironment, R.string.epa_protocol_details_info_title8)
        appendField(text, event.code, R.string.epa_protocol_list_protokoll_code)

        return text.toString()
    }

    /**
     * Null or empty fields add nothing. Example: displayName "A", a null objectName and objectID
     * "7" give "<display label>: A, <identifier label>: 7".
     */
    private fun appendField(text: StringBuilder, field: String?, inscription: Int, addComma: Boolean = true) {
        field?.let {
            if (it.isNotEmpty()) {
                if (addComma)
                    text.append(", ")

                text.append("${this.context.resources.getString(inscription)}: $it")
            }
        }
    }

    /**
     * The current page is finished before nextPage is called, and pageNumber is incremented before
     * drawEventsPage prints it.
     */
    private fun moveToNewPage(a4PdfDocument: EpaA4PdfDocument, mutableEventsCopy: MutableList<EventDataEntity>) {
        a4PdfDocument.finishPage(a4PdfDocument.page)
        val newPage: PdfDocument.Page = a4PdfDocument.nextPage()
        this.cursorY = 0F
        this.pageNumber++
        this.drawEventsPage(newPage.canvas, mutableEventsCopy, a4PdfDocument)
    }

    /**
     * The comparison is strictly greater, so a cursor of exactly 750 still fits on the page.
     */
    private fun isPageFull(heightCursor: Float) = heightCursor > FOOTER_BOTTOM_MARGIN
}
