/*
 * Renders the events into a PDF document with the processor, then saves that document under the
 * given file name. It returns whichever file the processor's save step produces.
 */
package com.ibm.health.epa.ui.protocol.usecase

import com.ibm.health.epa.ui.protocol.list.ProtocolPdfProcessor
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import java.io.File

internal class ProtocolsAsPdfUseCaseImpl(
    private val pdfProcessor: ProtocolPdfProcessor
) : ProtocolsAsPdfUseCase {

    override suspend fun execute(
        events: List<EventDataEntity>,
        fileName: String
    ): File {
        val document = pdfProcessor.drawPdfPageFromEventsList(events)
        return pdfProcessor.savePdf(document, fileName)
    }

}
