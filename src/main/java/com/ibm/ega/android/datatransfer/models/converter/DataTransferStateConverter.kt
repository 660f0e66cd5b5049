/*
 * Builds a DataTransferItem from a data export DTO paired with a total count. The reverse
 * direction is unsupported and throws. The pair's second element becomes totalCount unchanged,
 * while the DTO's fields are either defaulted or parsed into dates. For the export interval, the
 * interval of new objects is preferred over the general export interval.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.ExportInterval
import com.ibm.ega.android.datatransfer.models.dto.DataExportDTO
import com.ibm.ega.android.datatransfer.models.dto.DateIntervalDTO
import com.ibm.ega.android.datatransfer.models.dto.ExportIntervalDTO
import javax.inject.Singleton

@Singleton
class DataTransferStateConverter : ModelConverter<Pair<DataExportDTO, Int>, DataTransferState> {

    /**
     * Prefers the interval of new objects and falls back to the export interval.
     */
    private fun resolveExportInterval(
        dateIntervalOfNewObjects: DateIntervalDTO?,
        exportInterval: ExportIntervalDTO?
    ): ExportInterval? {
        // Any non-null interval of new objects wins, even one whose start and end are both null,
        // because only the DTO object itself is null-checked.
        val exportIntervalFromNewObjects =
            dateIntervalOfNewObjects?.let { ExportInterval(
                startDate = it.startDate?.toLocalDate(),
                endDate = it.endDate?.toLocalDate()
            ) }
        if (exportIntervalFromNewObjects != null) return exportIntervalFromNewObjects
        // This is reached only when the interval of new objects is null; if both are null, the
        // item has no interval.
        return exportInterval?.let {
            ExportInterval(
                startDate = it.startDate?.toLocalDate(),
                endDate = it.endDate?.toLocalDate()
            )
        }
    }

    /**
     * For example, a DTO with no id, no documents and exportState Completed, paired with 5, yields
     * id "NONE", documents 0, totalCount 5 and read false.
     */
    override fun to(objFrom: Pair<DataExportDTO, Int>): DataTransferState =
        objFrom.first.let { dataTransfer ->
            DataTransferState.DataTransferItem(
                    id = dataTransfer.id ?: "NONE",
                    revision = dataTransfer.revision ?: "",
                    dataPool = dataTransfer.dataPool
                        ?: throw NetworkError.MappingException("No data pool available"),
                    exportState = dataTransfer.exportState ?: ExportState.Unknown("Unknown"),
                    exportInterval = resolveExportInterval(dataTransfer.dateIntervalOfNewObjects, dataTransfer.exportInterval),
                    documents = dataTransfer.documents ?: 0,
                    totalCount = objFrom.second,
                    read = dataTransfer.exportState != ExportState.Completed,
                    created = dataTransfer.created?.toZonedDateTime(),
                    lastUpdate = dataTransfer.lastUpdate?.toZonedDateTime()
            )
        }

    /**
     * Only the to direction is usable; calling from always throws UnsupportedOperationException.
     */
    override fun from(objOf: DataTransferState): Pair<DataExportDTO, Int> = throw (UnsupportedOperationException())
}
