/*
 * Connects the medical ID PDF steps: it draws the page with MedicalIdPdfDrawer, appends the
 * downloaded documents through PdfProcessor, and writes the result with PdfSaver. The use cases
 * call these three methods in the order draw, attach, save.
 */
package com.ibm.health.ega.ui.medicalId.share

import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.PdfProcessor
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import java.io.File
import java.io.IOException

class MedicalIdPdfProcessor(
    private val pdfProcessor: PdfProcessor,
    private val medicalIdPdfDrawer: MedicalIdPdfDrawer,
    private val pdfSaver: PdfSaver
) {

    /**
     * Documents without a file are skipped, PDFs are appended as PDF, and any other file type is
     * treated as an image. Attachments follow list order, and the same pdfDocument is changed and
     * returned.
     */
    @Throws(IOException::class)
    fun attachDocumentsToPdf(
        documentsAndPdf: Pair<List<Document>, A4PdfDocument>
    ): A4PdfDocument {
        val (documents, pdfDocument) = documentsAndPdf

        documents.mapNotNull { document ->
            document.file?.let { document to it }
        }.forEach { (doc, file) ->
            if (doc.fileType == FileType.PDF) {
                pdfProcessor.attachPdfToPdf(pdfDocument, file)
            } else {
                pdfProcessor.attachImageToPdf(pdfDocument, file)
            }
        }
        return pdfDocument
    }

    fun drawPdfPageFromMedicalId(medicalId: MedicalId): A4PdfDocument {
        return medicalIdPdfDrawer.drawPdf(medicalId)
    }

    /**
     * The string resource id is passed unchanged to the saver, which uses it for the file name.
     */
    fun savePdf(a4PdfDocument: A4PdfDocument, nameResId: Int): File {
        return pdfSaver.savePdf(a4PdfDocument, nameResId)
    }
}
