/*
 * Wires the protocol screens. The event and statistics use cases both read from the event
 * repository in the internal ePA UI config, and the export mapper takes the shared resource
 * provider. The PDF path chains ProtocolsAsPdfUseCase to ProtocolPdfProcessor, which pairs a list
 * drawer with the saver from the shared PDF dependencies.
 */
package com.ibm.health.epa.ui.di

import android.app.Application

import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.epa.ui.protocol.list.ProtocolPdfProcessor
import com.ibm.health.epa.ui.protocol.list.dataexport.DataExportProtocolMapper
import com.ibm.health.epa.ui.protocol.list.pdf.ProtocolListPdfDrawer
import com.ibm.health.epa.ui.protocol.usecase.GetEventListUseCase
import com.ibm.health.epa.ui.protocol.usecase.GetStatisticsListUseCase
import com.ibm.health.epa.ui.protocol.usecase.ProtocolsAsPdfUseCase
import com.ibm.health.ui.config.huiDeps

class EpaProtocolDependencies(private val application: Application) {

    private fun protocolListPdfDrawer() = ProtocolListPdfDrawer(application, baseEpaDeps.pdf.pdfDrawer())

    /**
     * A fresh drawer and saver are built for every processor, because neither this class nor the
     * shared PDF factory caches them.
     */
    private fun protocolPdfProcessor() = ProtocolPdfProcessor(protocolListPdfDrawer(), baseEpaDeps.pdf.pdfSaver())

    fun dataExportMapper() = DataExportProtocolMapper(huiDeps.resourceProvider)

    fun getEventListUseCase() = GetEventListUseCase(repository = internalEpaUiConfig.eventRepository)

    fun getStatisticsListUseCase() = GetStatisticsListUseCase(repository = internalEpaUiConfig.eventRepository)

    fun protocolAsPdfUseCase() = ProtocolsAsPdfUseCase(protocolPdfProcessor = protocolPdfProcessor())
}
