/*
 * Callback contract for receiving a confirmed document kind entity.
 */
package com.ibm.health.epa.ui.document.upload.kind

import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity

interface DocumentKindEntityListener {
    fun onKindEntityConfirmed(entity: UploadDocumentKindEntity)
}
