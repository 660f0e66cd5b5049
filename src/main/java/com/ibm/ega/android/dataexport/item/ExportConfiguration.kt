package com.ibm.ega.android.dataexport.item

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.model.DataExportFileType

/**
 * Data class to describe the type of data to export.
 *
 * @param label name to describe the following data.
 * @param dataProvider provider with a single function to retrieve data to export
 * @param fileType file type of the entry to export
 */
data class ExportConfiguration(
        val label: String,
        val dataProvider: Exportable<EgaError, out Any>,
        val fileType: DataExportFileType
)
