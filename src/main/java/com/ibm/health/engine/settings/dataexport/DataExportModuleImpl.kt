/*
 * Adapts a DataExport use case to DataExportModule by wrapping the zip stream in ZipFileStorage.
 * The text properties are passed straight through.
 */
package com.ibm.health.engine.settings.dataexport

import com.ibm.health.contract.DataExport
import com.ibm.health.contract.DataExportModule
import com.ibm.health.contract.ZipFileStorage
import java.util.zip.ZipOutputStream

class DataExportModuleImpl(
    private val exportUseCase: DataExport,
    override val descriptionText: Int,
    override val warningText: Int? = null,
    override val hintText: Int? = null
) : DataExportModule {
    /**
     * Suspends until the use case has written its entries through the ZipFileStorage wrapper
     * around the caller's stream.
     */
    override suspend fun provideExportData(stream: ZipOutputStream) {
        exportUseCase.export(ZipFileStorage(stream))
    }
}
