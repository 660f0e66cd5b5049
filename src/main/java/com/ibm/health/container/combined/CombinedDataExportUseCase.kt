/*
 * Exports user data for both modules into one storage. The EGA export always runs first, into an
 * "ega" subdirectory. The EPA export may then follow, into an "epa" subdirectory.
 */
package com.ibm.health.container.combined

import com.ibm.health.contract.DataExport
import com.ibm.health.contract.Storage
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.settings.dataexport.EgaDataExportUseCase
import com.ibm.health.epa.ui.settings.dataexport.EpaDataExportUseCase

internal class CombinedDataExportUseCase(
        private val egaDataExportUseCase: EgaDataExportUseCase,
        private val epaDataExportUseCase: EpaDataExportUseCase
) : DataExport {
    override suspend fun export(storage: Storage) {
        // Each module writes into its own named subdirectory, so the two exports keep their files
        // apart within the given storage.
        val engineStorage = storage.subDirectory("ega")
        egaDataExportUseCase.export(engineStorage)
        // The EPA export only runs outside migration mode and when an EPA module is available.
        if (contractDeps.healthEngine.isInMigrationMode || contractDeps.healthEngine.epaModuleDataProvider == null) {
            return
        }
        val epaContractStorage = storage.subDirectory("epa")
        epaDataExportUseCase.export(epaContractStorage)
    }
}
