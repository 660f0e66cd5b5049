/*
 * Wraps a local document file into a DocumentDeliverable with its MIME type and comments. The
 * document title serves as both file name and file title.
 */
package com.ibm.health.epa.ui.document.mapper

import com.ibm.health.contract.receiver.model.DeliverableData
import com.ibm.health.contract.receiver.model.DocumentDeliverable
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import java.io.File

class DocumentDeliverableMapper() {
    fun toDeliverable(hui: EpaDocument, documentFile: File): DeliverableData {
        return DocumentDeliverable(
            mimeType = hui.mimeType.mimeType,
            file = documentFile,
            fileName = hui.title,
            fileTitle = hui.title,
            comments = hui.comments
        )
    }
}
