/*
 * Lists the protocol screens that can be opened, including detail for a single event and a screen
 * for several documents.
 */
package com.ibm.health.epa.ui.navigator

import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity

interface ProtocolNavigator {

    fun openProtocolList()

    fun openProtocolStatistics()

    fun openProtocolInfo()

    fun openProtocolSelection()

    fun openProtocolDataExport()

	fun openProtocolDetail(event: EventDataEntity)

	fun openMultipleDocuments(documents: List<EpaDocumentPresentation.EpaDocument>)
}
