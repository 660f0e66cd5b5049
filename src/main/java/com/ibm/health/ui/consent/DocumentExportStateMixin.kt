/*
 * Runs a document export flow through consent, permission and copy steps, and reports each outcome
 * via eventNotifier. A click stores the export type and asks for consent. On consent, SHARE and
 * OPEN build a temp file and announce it, while EXPORT asks for permission, which then requests a
 * target file named after the URI. exportDocument copies the chosen file into the supplied stream
 * on the IO dispatcher. The steps share exportDocumentTempFile and exportDocumentType, so the
 * click must come before the consent callback.
 */
package com.ibm.health.ui.consent

import com.ensody.reactivestate.ReactiveState
import com.ensody.reactivestate.dispatchers
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import com.ibm.health.ui.util.extractFileName
import com.ibm.health.ui.util.fileCleaner
import com.ibm.health.ui.util.getPathWithExtension
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import kotlinx.coroutines.withContext

interface DocumentExportStateMixin<T : DocumentExportEvents> :
    ReactiveState<T>,
    DocumentExportStateMixinExtra {

    val fileProcessor: FileProcessor

    val exportDocumentUri: String
    val exportDocumentMimeType: HuiMimeType

    suspend fun getDocumentExportFile(): File

    fun onExportDocumentClicked(type: DocumentExportType) {
        exportDocumentType = type
        eventNotifier { requestDocumentExportConsent(exportDocumentUri) }
    }

    fun exportDocument(outputStream: OutputStream) {
        launch(onError = {
            eventNotifier { onError(it) }
            fileCleaner.cleanFilesInBackground()
        }) {
            val watchResult = withContext(dispatchers.io) {
                // A temp file left by SHARE or OPEN is reused; EXPORT cleared it, so a new file is
                // fetched.
                val file = exportDocumentTempFile ?: getDocumentExportFile()
                fileProcessor.copyFile(
                    file.inputStream(),
                    outputStream,
                )
            }

            eventNotifier {
                if (watchResult) {
                    onDocumentExportedSuccessfully()
                } else {
                    // A false result from copyFile is reported as a FileNotFoundException.
                    onError(FileNotFoundException())
                }
            }

            // Cleanup also runs in onError, so it happens on both outcomes.
            fileCleaner.cleanFilesInBackground()
        }
    }

    fun onDocumentExportConsentGranted() {
        when (exportDocumentType) {
            DocumentExportType.SHARE,
            DocumentExportType.OPEN,
            -> launch {
                val file = getDocumentExportFile()
                exportDocumentTempFile = file
                eventNotifier { onExportDocumentTempFileCreated(file, exportDocumentMimeType, exportDocumentType) }
            }
            DocumentExportType.EXPORT -> {
                // Clearing this keeps exportDocument from copying a stale SHARE or OPEN file.
                exportDocumentTempFile = null
                eventNotifier { requestDocumentExportPermission() }
            }
        }
    }

    fun onDocumentExportPermissionGranted() {
        eventNotifier { requestDocumentExportFile(getPathWithExtension(exportDocumentUri.extractFileName(), exportDocumentMimeType), exportDocumentMimeType) }
    }
}
