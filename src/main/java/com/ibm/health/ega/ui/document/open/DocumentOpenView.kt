/*
 * Declares what DocumentOpenPresenter needs from its view: a loading indicator, error dialogs, and
 * the external PDF and internal image viewers.
 */
package com.ibm.health.ega.ui.document.open

import com.ibm.ega.document.models.document.Document
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView

interface DocumentOpenView : BaseEvents, DialogView, DocumentControl {
    fun displayLoading(enabled: Boolean)
    fun shareImage(image: Document)
    fun openPDFInExternalViewer(document: Document)
    fun openImageInInternalViewer(image: Document)
}
