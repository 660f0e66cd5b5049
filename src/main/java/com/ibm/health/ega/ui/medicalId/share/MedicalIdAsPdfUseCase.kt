/*
 * Turns the stored medical ID into a one-page PDF and saves it as a file, with no documents
 * attached.
 */
package com.ibm.health.ega.ui.medicalId.share

import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import io.reactivex.Single
import java.io.File

class MedicalIdAsPdfUseCase(
    private val medicalIdInteractor: EgaMedicalIdInteractor,
    private val medicalIdPdfProcessor: MedicalIdPdfProcessor
) {
    private fun drawMedicalIdPage(medicalId: MedicalId): A4PdfDocument {
        return medicalIdPdfProcessor.drawPdfPageFromMedicalId(medicalId)
    }

    private fun saveDocument(pdfDocument: A4PdfDocument): File {
        return medicalIdPdfProcessor.savePdf(pdfDocument, R.string.ega_medical_id_header_title)
    }

    /**
     * Each step runs only after load emits; a load error skips drawing and saving and reaches the
     * subscriber.
     */
    fun execute(): Single<File> =
        medicalIdInteractor.load().map { medicalId ->
            drawMedicalIdPage(medicalId)
        }.map { pdf ->
            saveDocument(pdf)
        }

}
