package com.ibm.ega.android.dataexport

import com.ibm.ega.android.dataexport.item.ExportConfiguration
import com.ibm.ega.android.dataexport.item.ExportResult

import io.reactivex.Single

import java.io.File

/**
 * Exports the given data pools into one zip document.
 */
interface EgaDataExportUseCase {

    fun createDataExportDocument(file: File, exportData: List<ExportConfiguration>): Single<ExportResult>
}
