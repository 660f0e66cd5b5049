/*
 * Converts a DocumentDeliverable into the Document model used for upload, copying name, file,
 * title and comments, reading size from the file's length and translating the MIME type string
 * into a FileType.
 */
package com.ibm.health.ega.ui.receiver.mapper

import com.ibm.ega.document.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.health.contract.receiver.model.DocumentDeliverable
import org.threeten.bp.ZonedDateTime

public class DeliverableMapper {

    public fun mapDocument(deliverableData: DocumentDeliverable): Document =
        Document(
            localIdentifier = "",
            fileName = deliverableData.fileName,
            fileType = mapMimeType(deliverableData.mimeType),
            file = deliverableData.file,
            title = deliverableData.fileTitle,
            creationDate = ZonedDateTime.now(),
            size = deliverableData.file.length(),
            note = deliverableData.comments
        )

    /**
     * Matching is exact, so "IMAGE/JPEG" or "image/png" becomes FileType.UNKNOWN instead of
     * throwing.
     */
    internal fun mapMimeType(mimeType: String): FileType =
        when (mimeType) {
            "image/jpeg" -> FileType.JPEG
            "image/jpg" -> FileType.JPG
            "application/pdf" -> FileType.PDF
            else -> FileType.UNKNOWN
        }

}
