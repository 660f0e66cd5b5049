/*
 * Draws the given permission entities into a PDF document and saves it under the given file name,
 * running both steps on the IO dispatcher.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.pdf.EpaPdfSaver
import com.ibm.health.epa.ui.permission.list.pdf.PermissionListPdfDrawer
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import java.io.File
import kotlinx.coroutines.withContext

internal class PermissionsAsPdfUseCaseImpl(
    private val pdfDrawer: PermissionListPdfDrawer,
    private val pdfSaver: EpaPdfSaver
) : PermissionsAsPdfUseCase {

    override suspend fun execute(entities: List<PermissionEntity>, fileName: String): File =
        withContext(dispatchers.io) {
            val pdfDocument = pdfDrawer.drawPresentationPdf(entities)

            // The File returned by the saver becomes the result of withContext and so of execute.
            pdfSaver.savePdf(pdfDocument, fileName)
        }
}
