/*
 * Writes the export module's data into a zip archive at the given file on the IO dispatcher,
 * wrapping any failure except coroutine cancellation in DataExportShareException.
 */
package com.ibm.health.engine.settings.dataexport

import com.ensody.reactivestate.dispatchers
import com.ibm.health.contract.DataExportModule
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class ExportDataUseCase(private val exportModule: DataExportModule) {
    suspend fun execute(file: File) {
        withContext(dispatchers.io) {
            try {
                FileOutputStream(file).use { fileOutputStream ->
                    ZipOutputStream(fileOutputStream).use {
                        exportModule.provideExportData(it)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown unchanged so the coroutine stops normally instead of
                // being reported as an export failure.
                throw e
            } catch (e: Throwable) {
                throw DataExportShareException(e)
            }
        }
    }
}
