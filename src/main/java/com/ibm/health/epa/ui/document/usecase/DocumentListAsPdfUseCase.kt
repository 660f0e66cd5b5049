/*
 * Contract for exporting presented documents into a PDF file, given a file name.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import java.io.File

interface DocumentListAsPdfUseCase {
    suspend fun execute(documents: List<EpaDocumentPresentation.EpaDocument>, fileName: String): File
}
