package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.health.common.annotations.KeepFields

/**
 * A data export (transfer) of one data pool from the insurer into the record, as the backend lists it.
 */
data class DataExportDTO(
    val id: String?,
    val revision: String?,
    val dataPool: DataPool?,
    val exportState: ExportState?,
    val exportInterval: ExportIntervalDTO?,
    val dateIntervalOfNewObjects: DateIntervalDTO?,
    val documents: Int?,
    val created: String?,
    val lastUpdate: String?
) : KeepFields
