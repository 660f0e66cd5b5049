/*
 * Turns an export log entry into a display item, using the resource provider to resolve the
 * entry's sharing purpose to a localized label.
 */
package com.ibm.health.epa.ui.protocol.list.dataexport

import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.logging.LogEntry
import com.ibm.health.contract.logging.SharingPurpose
import com.ibm.health.epa.ui.R

class DataExportProtocolMapper(private val resourceProvider: ResourceProvider) {

    fun map(logEntry : LogEntry) : DataExportProtocolItem {
        return DataExportProtocolItem(
            purposeLabel(logEntry.purpose),
            if (logEntry.fileName.isNotEmpty()) logEntry.fileName else logEntry.fileTitle,
            logEntry.time
        )
    }

    private fun purposeLabel(purpose : SharingPurpose) : String {
        // The when has no else branch, so every new SharingPurpose case needs its own label here
        // before this compiles.
        return resourceProvider.getString(when(purpose) {
            SharingPurpose.MEDICATION_PLAN -> R.string.epa_protocol_export_medication_plan
            SharingPurpose.EXTERNAL -> R.string.epa_protocol_export_external
            SharingPurpose.EPA_TO_EGA_DOCX -> R.string.epa_protocol_export_document
        })
    }

}
