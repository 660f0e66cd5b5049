/*
 * Builds one PDF from the medical ID page plus all its linked documents, then saves it to a file.
 * The page is drawn and the documents are attached by MedicalIdPdfProcessor, and
 * DocumentsWithContentUseCase supplies the documents with their content.
 */
package com.ibm.health.ega.ui.medicalId.share

import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import java.io.File

class MedicalIdAndDocsAsPdfUseCase(
    private val medicalIdInteractor: EgaMedicalIdInteractor,
    private val documentsWithContentUseCase: DocumentsWithContentUseCase,
    private val medicalIdPdfProcessor: MedicalIdPdfProcessor
) {
    private fun drawMedicalIdPage(medicalId: MedicalId): A4PdfDocument {
        return medicalIdPdfProcessor.drawPdfPageFromMedicalId(medicalId)
    }

    private fun saveDocument(pdfDocument: A4PdfDocument): File {
        return medicalIdPdfProcessor.savePdf(pdfDocument, R.string.ega_medical_id_header_title)
    }

    /**
     * zipWith waits for both the document list and the drawn page, and fails if either one fails.
     * The documents are then appended to the page's PDF, and the result is saved under the header
     * title string resource.
     */
    fun execute(): Single<File> {
        return documentsWithContentUseCase.execute().zipWith(
            medicalIdInteractor.load().map { medicalId ->
                drawMedicalIdPage(medicalId)
            }
        ).map { (documents, medicalIdPage) ->
            medicalIdPdfProcessor.attachDocumentsToPdf(documents to medicalIdPage)
        }.map { pdf ->
            saveDocument(pdf)
        }
    }

}
