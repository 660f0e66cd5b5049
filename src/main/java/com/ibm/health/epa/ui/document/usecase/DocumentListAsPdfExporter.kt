/*
 * Renders a list of document presentations into a PDF and writes it to a file, running both the
 * drawing and the save on the IO dispatcher so callers can invoke it from the main thread.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.pdf.EpaPdfSaver
import com.ibm.health.epa.ui.document.list.pdf.DocumentListPdfDrawer
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import java.io.File
import kotlinx.coroutines.withContext

internal class DocumentListAsPdfExporter(
    private val drawer: DocumentListPdfDrawer,
    private val pdfSaver: EpaPdfSaver,
) : DocumentListAsPdfUseCase {
    override suspend fun execute(
        documents: List<EpaDocumentPresentation.EpaDocument>,
        fileName: String
    ): File {
        return withContext(dispatchers.io) {
            // The drawn document goes straight to the saver, and the file the saver returns
            // becomes the result of execute.
            val pdfDocument = drawer.drawPresentationPdf(documents)
            pdfSaver.savePdf(pdfDocument, fileName)
        }
    }
}
