/*
 * Draws a View onto a single PDF page and writes it either to a File or to an open
 * ParcelFileDescriptor. Both public overloads wrap their target in a FileOutputStream and share
 * generatePdf.
 */
package com.ibm.health.ega.ui.authentication.requiredactions.key.save.bottomsheet

import android.graphics.pdf.PdfDocument
import android.os.ParcelFileDescriptor
import android.view.View
import java.io.File
import java.io.FileOutputStream

internal object PDFUtil {

    /**
     * Generate and write PDF.
     *
     * @param file file the PDF is written to
     */
    fun generatePDF(file: File, content: View?) {
        return generatePdf(content, FileOutputStream(file))
    }

    /**
     * Generate and write PDF.
     *
     * @param descriptor parcel file descriptor
     */
    fun generatePDF(descriptor: ParcelFileDescriptor, content: View?) {
        return generatePdf(content, FileOutputStream(descriptor.fileDescriptor))
    }

    private fun generatePdf(content: View?, fileOutputStream: FileOutputStream) {
        val pdfDocument = PdfDocument()
        // One page of 595 by 842 points, numbered 1. The content is then measured with EXACTLY
        // specs at this canvas size, so it fills the whole page.
        val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
        val page = pdfDocument.startPage(pageInfo)

        // A null view still produces one blank page.
        content?.measure(View.MeasureSpec.makeMeasureSpec(page.canvas.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(page.canvas.height, View.MeasureSpec.EXACTLY))
        content?.layout(0, 0, page.canvas.width, page.canvas.height)
        content?.draw(page.canvas)

        pdfDocument.finishPage(page)

        // The document and the passed stream are both closed here, even when writing throws.
        try {
            pdfDocument.writeTo(fileOutputStream)
        } finally {
            pdfDocument.close()
            fileOutputStream.close()
        }
    }
}
