/*
 * Renders permission entities into an A4 PDF, taking the shared drawing helpers from a delegated
 * drawer and replacing only the title paint and title drawing. drawPresentationPdf puts the date
 * and heading on the first page and passes the list to drawPermissions. drawPermissions draws
 * entries until its height estimate passes the page height. It then finishes the page, opens the
 * next one and calls itself again with the entries not yet drawn. cursorY, usedHeight and
 * pageNumber are shared by these calls, so one instance renders one document at a time.
 */
package com.ibm.health.epa.ui.permission.list.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.pdf.EpaA4PdfDocument
import com.ibm.health.epa.ui.common.pdf.EpaIPdfDrawer
import com.ibm.health.epa.ui.common.pdf.EpaPdfDrawer
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.ui.util.toDayMonthYearDate
import org.threeten.bp.LocalDate

class PermissionListPdfDrawer(
    val context: Context,
    private val pdfDrawer: EpaPdfDrawer,
) : EpaIPdfDrawer by pdfDrawer {
    /**
     * Y position of the next entry title on the current page; it advances by 24 per drawn entry.
     */
    private var cursorY = 0f
    /**
     * Extra height added to the overflow estimate, 40 per checked entry, and reset on every page.
     */
    private var usedHeight = 0f
    private var pageNumber = 1

    private val boldPaint = TextPaint().apply {
        color = ContextCompat.getColor(context, R.color.ega_hui_onBrandAccent100)
        textAlign = Paint.Align.LEFT
        textSize = 10f
        typeface = textFontSemiBold
    }

    override val titlePaint: TextPaint
        get() = boldPaint

    /**
     * Draws the text on a single line with the bold paint; limit is ignored.
     */
    override fun Canvas.drawTitle(y: Float, text: String, limit: Int, x: Float) {
        drawText(text, x, y, titlePaint)
    }

    fun drawPresentationPdf(permissions: List<PermissionEntity>): EpaA4PdfDocument {
        // Reset so that a reused instance numbers each new document from 1.
        pageNumber = 1
        val pdfDocument = EpaA4PdfDocument()
        val page1 = pdfDocument.nextPage()
        val canvas = pdfDocument.page.canvas
        canvas.drawText(
            LocalDate.now().toDayMonthYearDate(),
            canvas.width / 2f,
            EpaIPdfDrawer.DATE_POSITION,
            datePaint,
        )
        canvas.drawHeading(EpaIPdfDrawer.TITLE_POSITION, R.string.epa_permissions_header_title)
        drawPermissions(page1.canvas, permissions, pdfDocument)
        return pdfDocument
    }

    private fun drawPermissions(canvas: Canvas, permissions: List<PermissionEntity>, epaA4PdfDocument: EpaA4PdfDocument) {
        canvas.drawPageNumber(pageNumber.toString())
        // An empty list prints the no-entries note, skips the loop and still finishes the page
        // below.
        if (permissions.isEmpty()) {
            canvas.drawTitle(124f, "${context.resources.getString(R.string.epa_pdf_no_entries)}.", x = EpaIPdfDrawer.LEFT_MARGIN)
        }
        cursorY = 124f
        usedHeight = 0f
        val remainingPermissions = permissions.toMutableList()
        for (permission in permissions) {
            // The nth check on a page tests 124 + 24(n-1) + 40n against PAGE_HEIGHT, so the first
            // check gives 164 and the third gives 300.
            if (cursorY.needsNewPage()) {
                // the rest of the entries is drawn on a new page, which finishes its own pages
                epaA4PdfDocument.startNewPage(remainingPermissions)
                // Returning here leaves the current page to startNewPage, which has already
                // finished it.
                return
            }
            canvas.drawTitle(cursorY, permission.subjectName, x = EpaIPdfDrawer.LEFT_MARGIN)
            if(permission.specialization.isNotEmpty()){
                canvas.writeNewLine(permission.specialization, cursorY, contentPaint, EpaIPdfDrawer.LEFT_MARGIN)
            }
            if(permission.permissionMembers.isNotEmpty()) {
                val listOfHCOs = "${context.resources.getString(R.string.epa_permission_authorized_to_access_data_from)}: " +
                    permission.permissionMembers.joinToString(separator = ", ") { it }
                canvas.writeNewLine(listOfHCOs, cursorY, contentPaint, EpaIPdfDrawer.LEFT_MARGIN)
            }
            val expiryDateText = "${context.resources.getString(R.string.epa_permission_change_expiry_date_popup_title)} ${permission.validTo.toDayMonthYearDate()}"
            canvas.writeNewLine(expiryDateText, cursorY, contentPaint, EpaIPdfDrawer.LEFT_MARGIN)
            cursorY += 24f
            // Keeps remainingPermissions to the entries not yet drawn, in their order; remove
            // drops only the first equal entry.
            remainingPermissions.remove(permission)

        }
        // Only the last page is finished here; every earlier page is finished in startNewPage.
        epaA4PdfDocument.finishPage(epaA4PdfDocument.page)
    }

    private fun Float.needsNewPage(): Boolean {
        usedHeight += 40f
        val totalHeight = this + usedHeight
        return totalHeight > EpaIPdfDrawer.PAGE_HEIGHT
    }

    /**
     * Finishes the current page before opening the next one so each page is closed once, then
     * recurses with the remaining entries on the new page's canvas.
     */
    private fun EpaA4PdfDocument.startNewPage(remaining: List<PermissionEntity>) {
        finishPage(page)
        val newPage = nextPage()
        pageNumber++
        drawPermissions(newPage.canvas, remaining, this)
    }

    companion object
}
