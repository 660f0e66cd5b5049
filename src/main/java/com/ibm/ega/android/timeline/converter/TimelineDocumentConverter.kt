/*
 * Copies the shared fields between a stored document and its timeline item. A field that exists on
 * only one side is dropped or given a default.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.document.models.document.Document
import org.threeten.bp.ZonedDateTime

/**
 * [ModelConverter] from [DocumentTimelineItem] to [Document]
 * and vice-versa.
 */
class TimelineDocumentConverter :
    ModelConverter<Document, DocumentTimelineItem> {
    /**
     * The warning level keeps existing callers compiling. The item carries no document type or
     * meta, so the Document built here never receives those values.
     */
    @Deprecated(
        message = "fetch the real object from the interactor instead rather than converting",
        level = DeprecationLevel.WARNING
    )
    override fun from(objOf: DocumentTimelineItem): Document {
        // A null item date becomes the current time at the moment of the call, not the real
        // creation date.
        return Document(
            localIdentifier = objOf.localIdentifier,
            identifier = objOf.identifier,
            title = objOf.title,
            creationDate = objOf.date ?: ZonedDateTime.now(),
            fileName = objOf.fileName,
            serverFlag = objOf.serverFlag,
            fileType = objOf.fileType
        )
    }

    /**
     * The document type text becomes the description, or an empty string when the type is absent.
     * A document without meta gets a new Author.Unknown().
     */
    override fun to(objFrom: Document): DocumentTimelineItem =
        DocumentTimelineItem(
            identifier = objFrom.identifier,
            localIdentifier = objFrom.localIdentifier,
            title = objFrom.title,
            date = objFrom.creationDate,
            description = objFrom.documentType?.text ?: "",
            serverFlag = objFrom.serverFlag,
            fileName = objFrom.fileName,
            fileType = objFrom.fileType,
            author = objFrom.meta?.author ?: Author.Unknown()
        )
}
