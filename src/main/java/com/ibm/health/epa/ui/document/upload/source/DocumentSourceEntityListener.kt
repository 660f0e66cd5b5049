/*
 * Lets a navigation destination receive the source entity once the user confirms it in the upload
 * source form.
 */
package com.ibm.health.epa.ui.document.upload.source

import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity

interface DocumentSourceEntityListener {
    fun sourceEntityConfirmed(sourceEntity: UploadDocumentSourceEntity)
}
