/*
 * Callbacks for exporting a document: requesting a target file, storage permission and consent,
 * then reporting the temporary file with its type. The success callback does nothing by default,
 * so implementers may leave it out.
 */
package com.ibm.health.ui.consent

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.util.HuiMimeType
import java.io.File

public interface DocumentExportEvents : BaseEvents {
    public fun requestDocumentExportFile(fileName: String, mimeType: HuiMimeType)
    public fun requestDocumentExportPermission()
    public fun requestDocumentExportConsent(fileName: String)
    public fun onExportDocumentTempFileCreated(
        file: File,
        mimeType: HuiMimeType,
        exportType: DocumentExportType
    )

    public fun onDocumentExportedSuccessfully() {}
}
