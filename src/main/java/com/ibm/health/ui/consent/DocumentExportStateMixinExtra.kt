/*
 * Mutable export state that the mixin's consent and export steps share.
 */
package com.ibm.health.ui.consent

import java.io.File

interface DocumentExportStateMixinExtra {
    var exportDocumentTempFile: File?
    var exportDocumentType: DocumentExportType
}
