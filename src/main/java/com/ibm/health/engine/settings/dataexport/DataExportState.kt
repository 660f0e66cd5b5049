/*
 * Holds the logic behind the data export screen. A click records a dated zip file name and the
 * export type, then starts the document export mixin flow. When that flow asks for the file, the
 * use case writes it into the cache directory under the recorded name. The temp file and the type
 * are stored in a DocumentExportStateMixinExtraImpl through delegated properties.
 */
package com.ibm.health.engine.settings.dataexport

import com.ensody.reactivestate.BaseReactiveState
import com.ibm.health.engineDeps
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.threeten.bp.LocalDate

class DataExportState(
    scope: CoroutineScope,
    private val cacheDir: File,
    private val exportDataUseCase: ExportDataUseCase = engineDeps.dataExportUseCase,
    fileProcessor: FileProcessor = huiDeps.fileProcessor()
) : BaseReactiveState<DataExportEvents>(scope), DocumentExportStateMixin<DataExportEvents>, DocumentExportStateMixinExtra {

    override val fileProcessor: FileProcessor = fileProcessor

    // start of export document feature

    private val documentExportMixin = DocumentExportStateMixinExtraImpl()

    /**
     * Empty until onExportDocumentClicked sets it, and it holds a bare file name, not a full URI.
     */
    override var exportDocumentUri: String = ""

    override val exportDocumentMimeType = HuiMimeType("application/zip")

    override var exportDocumentTempFile: File? by documentExportMixin::exportDocumentTempFile

    override var exportDocumentType: DocumentExportType by documentExportMixin::exportDocumentType

    /**
     * Needs exportDocumentUri to be set first. Exports made on the same day resolve to the same
     * path in cacheDir.
     */
    override suspend fun getDocumentExportFile(): File {
        val fileName = exportDocumentUri
        val file = File(cacheDir, fileName)
        exportDataUseCase.execute(file)
        return file
    }

    override fun onExportDocumentClicked(type: DocumentExportType) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, so the name is Akte-Export-, that
        // date, then .zip. Name and type are set before consent is granted because the flow reads
        // them afterwards.
        exportDocumentUri = "Akte-Export-${LocalDate.now()}.zip"
        exportDocumentType = type
        onDocumentExportConsentGranted()
    }

    // end of export document feature

    companion object
}
