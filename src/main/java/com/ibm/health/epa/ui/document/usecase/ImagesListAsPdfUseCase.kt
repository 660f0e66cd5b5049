/*
 * Combines image files into one A4 PDF and saves it under the given name, returning the saved file
 * as an Rx Single.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ibm.health.epa.ui.common.pdf.EpaA4PdfDocument
import com.ibm.health.epa.ui.document.upload.type.ImagesPdfProcessor
import io.reactivex.Single
import java.io.File

class ImagesListAsPdfUseCase(
    private val pdfProcessor: ImagesPdfProcessor,
) {
    fun execute(
        images: List<File>,
        fileName: String
    ): Single<File> {
        val pdfDocument = EpaA4PdfDocument()
        // The images are attached as soon as execute is called, while the save inside map runs
        // only once the Single is subscribed.
        return Single.just(pdfProcessor.attachDocumentsToPdf(images, pdfDocument))
            .map { pdfDocument: EpaA4PdfDocument ->
                pdfProcessor.savePdf(pdfDocument, fileName)
            }
    }
}
