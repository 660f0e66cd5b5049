package com.ibm.ega.android.dataexport.item

import java.io.File

/**
 * Data class to transport the result of an export
 *
 * @param file the exported file
 * @param errorResults errors that occurred during export
 */
data class ExportResult(
        val file: File,
        val errorResults: List<DataPoolErrors>
)
