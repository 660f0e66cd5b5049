/*
 * Runs PDF work for protocol events on the IO dispatcher, so callers can suspend without blocking
 * their own thread. Drawing is delegated to the injected drawer, and saving to the injected saver.
 */
package com.ibm.health.epa.ui.protocol.list

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.pdf.EpaA4PdfDocument
import com.ibm.health.epa.ui.common.pdf.EpaPdfSaver
import com.ibm.health.epa.ui.protocol.list.pdf.ProtocolListPdfDrawer
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity

import java.io.File

import kotlinx.coroutines.withContext

open class ProtocolPdfProcessor(
    private val protocolListPdfDrawer: ProtocolListPdfDrawer,
    private val pdfSaver: EpaPdfSaver
) {
    open suspend fun drawPdfPageFromEventsList(events: List<EventDataEntity>) =
        withContext(dispatchers.io) {
            protocolListPdfDrawer.drawPresentationPdf(events)
        }

    /**
     * Returns whatever File the saver produces. A null fileName is passed through unchanged for
     * the saver to handle.
     */
    open suspend fun savePdf(a4PdfDocument: EpaA4PdfDocument, fileName: String?): File = withContext(dispatchers.io) {
        pdfSaver.savePdf(a4PdfDocument, fileName)
    }
}
