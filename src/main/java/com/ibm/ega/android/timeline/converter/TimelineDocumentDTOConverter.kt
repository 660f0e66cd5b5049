/*
 * Builds document timeline items from server DTOs. The meta information is converted once and then
 * supplies the timestamps and the author. The document type concept supplies the description.
 * Unlike the encounter converters, a missing title or file name stops the mapping with
 * NetworkError.MappingException instead of falling back to a default.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDocumentDTO
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.document.file.FileType

/**
 * A [ModelConverter] that maps [TimelineDocumentDTO] instances to [DocumentTimelineItem]s;
 * the reverse direction is not supported.
 */
class TimelineDocumentDTOConverter(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>
) : ModelConverter<TimelineDocumentDTO, DocumentTimelineItem> {
    override fun from(objOf: DocumentTimelineItem): TimelineDocumentDTO {
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }

    override fun to(objFrom: TimelineDocumentDTO): DocumentTimelineItem {
        // Converting once here means the creation date, last update and author all come from the
        // same Meta. The value is null when the DTO has no meta information.
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        // A missing id gives "NONE" for both identifiers, and a missing revision gives "0". Named
        // arguments are evaluated in written order, so a missing title throws before the file name
        // is checked. If the file type is absent, or findByMimeType returns null for it,
        // FileType.PDF is used.
        return DocumentTimelineItem(
            identifier = objFrom.id ?: "NONE",
            localIdentifier = objFrom.id ?: "NONE",
            date = objFrom.creationDate?.decoded?.toZonedDateTime(),
            title = objFrom.title?.decoded ?: throw NetworkError.MappingException("No title available."),
            serverFlag = ServerFlag.Synced(
                created = meta?.creationDate,
                updated = meta?.lastUpdate,
                revision = objFrom.revision ?: "0"
            ),
            description = objFrom.docType?.let { codeableConceptConverter.to(it) }?.text ?: "",
            fileName = objFrom.fileName?.decoded ?: throw NetworkError.MappingException("No filename available"),
            fileType = objFrom.fileType?.let { FileType.findByMimeType(it.decoded) } ?: FileType.PDF,
            author = meta?.author ?: Author.Unknown()
        )
    }
}
