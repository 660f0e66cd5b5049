/*
 * Holds one export log row already formatted for display: label, file text and time.
 */
package com.ibm.health.epa.ui.protocol.list.dataexport

import com.ibm.health.epa.ui.protocol.mapper.ProtocolItem

data class DataExportProtocolItem(
    val title: String,
    val body: String,
    val date: String
) : ProtocolItem()
