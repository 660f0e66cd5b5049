/*
 * Receives the confirmed author list when the authors screen pops back to it.
 */
package com.ibm.health.epa.ui.document.upload.authors

import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity

interface NewAuthorsListener {

    fun onNewAuthorsConfirmed(authorsList: ArrayList<UploadDocumentAuthorEntity>)
}
