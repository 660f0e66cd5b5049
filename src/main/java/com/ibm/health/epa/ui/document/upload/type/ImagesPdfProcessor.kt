/*
 * Adds images to an A4 PDF document and saves it through EpaPdfSaver.
 */
package com.ibm.health.epa.ui.document.upload.type

import com.ibm.health.epa.ui.common.pdf.EpaA4PdfDocument
import com.ibm.health.epa.ui.common.pdf.EpaPdfSaver
import com.ibm.health.epa.ui.document.upload.type.pdf.EpaPdfProcessor
import java.io.File

class ImagesPdfProcessor(
        private val epaPdfProcessor: EpaPdfProcessor,
        private val pdfSaver: EpaPdfSaver
) {
    /**
     * Attaches each image to the given document in list order and returns that same instance, so
     * the attachments follow the input order.
     */
    fun attachDocumentsToPdf(imageFiles: List<File>, pdfDocument: EpaA4PdfDocument): EpaA4PdfDocument {
        imageFiles.forEach { epaPdfProcessor.attachImageToPdf(pdfDocument, it) }
        return pdfDocument
    }

    fun savePdf(a4PdfDocument: EpaA4PdfDocument, nameResId: String): File =
            pdfSaver.savePdf(a4PdfDocument, nameResId)
}
