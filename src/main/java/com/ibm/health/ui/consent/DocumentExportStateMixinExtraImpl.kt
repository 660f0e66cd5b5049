/*
 * Backing storage; reading the type before onExportDocumentClicked sets it throws.
 */
package com.ibm.health.ui.consent

import java.io.File

class DocumentExportStateMixinExtraImpl : DocumentExportStateMixinExtra {
    override var exportDocumentTempFile: File? = null
    override lateinit var exportDocumentType: DocumentExportType
}
