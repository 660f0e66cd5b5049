/*
 * Events the document detail screen handles: the document export events, notice of a deleted
 * document, and a navigator for opening document popups.
 */
package com.ibm.health.epa.ui.document.detail

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.ui.consent.DocumentExportEvents

interface DocumentDetailEvents : BaseEvents, DocumentExportEvents {
    fun onDocumentDeleted(deletedDocument: EpaDocument)

    val documentPopupNavigator: DocumentPopupNavigator
}
