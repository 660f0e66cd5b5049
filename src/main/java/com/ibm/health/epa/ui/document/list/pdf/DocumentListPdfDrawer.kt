/*
 * Renders a list of documents into an A4 PDF. drawPresentationPdf opens the first page with the
 * date and heading, sorts the documents newest first and passes them to drawDocuments.
 * drawDocuments writes each entry at the shared vertical cursor. When isPageFull predicts an entry
 * will not fit, startNewPage closes the page, opens the next one and calls drawDocuments again
 * with the entries not yet drawn. cursorY, extraHeight and pageNumber are instance state used by
 * all of these calls, so one drawer must not render two lists at the same time.
 */
package com.ibm.health.epa.ui.document.list.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.pdf.EpaA4PdfDocument
import com.ibm.health.epa.ui.common.pdf.EpaIPdfDrawer
import com.ibm.health.epa.ui.common.pdf.EpaPdfDrawer
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.LocalDate

internal class DocumentListPdfDrawer(
    val context: Context,
    private val pdfDrawer: EpaPdfDrawer
) : EpaIPdfDrawer by pdfDrawer {

    /**
     * Replaces the delegated title paint with a 10pt left-aligned semibold paint, which the
     * drawTitle override and the date lines use.
     */
    override val titlePaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.LEFT
        textSize = 10F
        typeface = textFontSemiBold
    }

    /**
     * Baseline for the next entry; it restarts at 124 on every page.
     */
    private var cursorY = 0F
    private var pageNumber: Int = 1
    /**
     * Estimated height of the entries on the current page, accumulated by isPageFull.
     */
    private var extraHeight = 0F

    fun drawPresentationPdf(documents: List<EpaDocument>): EpaA4PdfDocument {
        // Resets the page count so a second render on the same drawer starts again at page 1.
        pageNumber = 1
        val doc = EpaA4PdfDocument()
        val page = doc.nextPage()
        val canvas = doc.page.canvas
        canvas.drawText(LocalDate.now().toDayMonthYearDate(), canvas.width / 2F, EpaIPdfDrawer.DATE_POSITION, datePaint)
        canvas.drawHeading(EpaIPdfDrawer.TITLE_POSITION, R.string.epa_documents_pdf_title)
        drawDocuments(page.canvas, documents.sortedByDescending { it.creationTime }, doc)

        return doc
    }

    /**
     * Recursively draw documents onto pages that are overflowing on the next page
     */
    private fun drawDocuments(canvas: Canvas, documents: List<EpaDocument>, epaA4PdfDocument: EpaA4PdfDocument) {
        // Runs once per page because each new page re-enters drawDocuments.
        canvas.drawPageNumber(pageNumber.toString())
        // An empty list gets a single "no entries" line; the loop then does nothing and the page
        // is finished below.
        if (documents.isEmpty()) {
            canvas.drawTitle(
                y = 124F,
                text = "${context.resources.getString(R.string.epa_pdf_no_entries)}.",
                x = EpaIPdfDrawer.LEFT_MARGIN
            )
        }

        cursorY = 124F
        extraHeight = 0F
        // Working copy: each drawn entry is removed, so when a page overflows this list holds
        // exactly what the next page still needs.
        val list = documents.toMutableList()
        documents.forEach { document ->
            if (isPageFull(cursorY, document.authors?.size ?: 0)) {
                // The return exits drawDocuments itself, not just the forEach lambda, so the
                // finishPage below is skipped here; startNewPage has already finished this page.
                startNewPage(epaA4PdfDocument, list)
                return
            }
            // First line of an entry is "title, uri", or only one of them if the other is blank.
            canvas.drawTitle(cursorY, StringBuilder().apply { appendDocumentInfo(this, document) }.toString(), x = EpaIPdfDrawer.LEFT_MARGIN)

            canvas.writeNewLine(document.creationTime.toDayMonthYearDate(), cursorY, titlePaint, EpaIPdfDrawer.LEFT_MARGIN)
            document.authors?.forEach { author ->
                canvas.writeNewLine(formatAuthor(author), cursorY, contentPaint, EpaIPdfDrawer.LEFT_MARGIN)
            }

            canvas.writeNewLine(formatConfidentiality(document.confCodeList), cursorY, contentPaint, EpaIPdfDrawer.LEFT_MARGIN)
            // Leaves a 24pt gap after each entry.
            cursorY += 24F
            list.remove(document)
        }

        // Only the call that draws the last page reaches this line, so every page is finished
        // exactly once.
        epaA4PdfDocument.finishPage(epaA4PdfDocument.page)
    }

    /**
     * Ignores limit and draws one unwrapped line with titlePaint.
     */
    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) {
        drawText(text, x, y, titlePaint)
    }

    /**
     * Joins the non-blank name parts with single spaces, e.g. title "Dr.", given "A", null suffix,
     * family "B" gives "Dr. A B".
     */
    private fun formatAuthor(author: UploadDocumentAuthorEntity): String = StringBuilder().apply {
        appendNonBlank(author.title)
        appendNonBlank(author.givenName)
        appendNonBlank(author.nameSuffix)
        appendNonBlank(author.familyName)
    }.toString()

    private fun StringBuilder.appendNonBlank(text: String?) {
        if (text.isNullOrBlank().not()) {
            if (this.isNotEmpty()) append(" ")
            append(text)
        }
    }

    private fun appendDocumentInfo(builder: StringBuilder, document: EpaDocument) {
        if (document.title.isBlank().not()) builder.append(document.title)
        if (document.uri.isBlank().not()) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(document.uri)
        }
    }

    /**
     * Appends the labels in a fixed order, joined by "; " and ending with "."; a list with none of
     * the three codes yields an empty string.
     */
    private fun formatConfidentiality(confCodeList: List<ConfidentialityCode>) =
        StringBuilder().apply {
            if (confCodeList.contains(ConfidentialityCode.insurant())) {
                append(context.resources.getString(R.string.epa_confidentiality_me_text))
            }

            if (confCodeList.contains(ConfidentialityCode.hcpo())) {
                if (isNotEmpty()) append("; ")
                append(context.resources.getString(R.string.epa_documents_filter_confidentiality_doctors_text))
            }

            if (confCodeList.contains(ConfidentialityCode.hcpoEquivalent())) {
                if (isNotEmpty()) append("; ")
                append(context.resources.getString(R.string.epa_document_lea_code_label))
            }

            if (isNotEmpty()) append(".")
        }.toString()

    private fun isPageFull(cursorY: Float, authorsSize: Int): Boolean {
        // Adds (authors + 3) × 10 for the entry being checked, e.g. 10 × 5 = 50 for two authors.
        // The sum keeps growing across the page, so with cursorY at 124 the first such entry
        // compares 174 with PAGE_HEIGHT.
        extraHeight += ((authorsSize + 3) * 10F)

        return EpaIPdfDrawer.PAGE_HEIGHT < cursorY + extraHeight
    }

    private fun startNewPage(
        a4PdfDocument: EpaA4PdfDocument,
        documents: MutableList<EpaDocument>
    ) {
        // Closes the current page before nextPage opens a new one.
        a4PdfDocument.finishPage(a4PdfDocument.page)
        val page = a4PdfDocument.nextPage()
        pageNumber++
        drawDocuments(page.canvas, documents, a4PdfDocument)
    }

    companion object
}
