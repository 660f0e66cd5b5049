/*
 * Declares the use case that renders event entities into a PDF file. The factory function, named
 * like the interface, returns the implementation backed by the given processor.
 */
package com.ibm.health.epa.ui.protocol.usecase

import com.ibm.health.epa.ui.protocol.list.ProtocolPdfProcessor
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import java.io.File

interface ProtocolsAsPdfUseCase {
    suspend fun execute(events: List<EventDataEntity>, fileName: String): File
}

fun ProtocolsAsPdfUseCase(
    protocolPdfProcessor: ProtocolPdfProcessor
): ProtocolsAsPdfUseCase = ProtocolsAsPdfUseCaseImpl(protocolPdfProcessor)
