/*
 * Callback that receives the author entity confirmed in the add-author form.
 */
package com.ibm.health.epa.ui.document.upload.author

import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity

interface AddAuthorListener {
    fun onNewAuthorConfirmed(entity: UploadDocumentAuthorEntity)
}
