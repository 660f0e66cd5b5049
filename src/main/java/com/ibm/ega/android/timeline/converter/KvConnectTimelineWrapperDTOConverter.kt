/*
 * Maps a KV-Connect wrapper DTO from the server into a timeline item, one way only, since the
 * reverse direction throws. Meta and the practitioner reference go through injected converters.
 * Missing optional values fall back to defaults, while a missing title or practitioner reference
 * aborts with a MappingException.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineKvConnectWrapperDTO
import com.ibm.ega.android.timeline.models.item.KvConnectWrapperTimelineItem

/**
 * Converts TimelineKvConnectWrapperDTOs -> KvConnectWrapperTimelineItems
 */
@Suppress("NewApi")
class KvConnectTimelineWrapperDTOConverter(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val referenceConverter: ReferenceConverter
) :
    ModelConverter<TimelineKvConnectWrapperDTO, KvConnectWrapperTimelineItem> {

    override fun from(objOf: KvConnectWrapperTimelineItem): TimelineKvConnectWrapperDTO {
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }

    override fun to(objFrom: TimelineKvConnectWrapperDTO): KvConnectWrapperTimelineItem {
        val metaInformation = objFrom.metaInformation?.let(metaConverter::to)
        val referenceWrapper = objFrom.practitionerRef?.let(referenceConverter::to)

        // Both the item id and the timeline id come from the DTO id, with "NONE" when it is null.
        val id = objFrom.id ?: "NONE"
        val timelineID = objFrom.id ?: "NONE"

        val date = objFrom.creationDate?.decoded?.toZonedDateTime()

        // A non-blank decoded title wins; otherwise the document type's text is used. A blank
        // title with no docType, or a docType whose text is null, therefore ends in the exception
        // below.
        val title = objFrom.title?.decoded.let {
            if (!it.isNullOrBlank()) {
                objFrom.title?.decoded
            } else objFrom.docType?.let {
                codeableConceptConverter.to(it).text
            }
        } ?: throw NetworkError.MappingException("No title available.")

        // The name may be empty, but the reference itself is required.
        val practitionerName = referenceWrapper?.display ?: ""
        val practitionerLink = referenceWrapper ?: throw NetworkError.MappingException("No practitioner reference available.")


        // Items from the server are marked synced, using the meta timestamps when present and
        // revision "0" when the DTO has none.
        val serverFlag =
            ServerFlag.Synced(
                metaInformation?.creationDate,
                metaInformation?.lastUpdate,
                objFrom.revision ?: "0"
            )
        val author = Author.Unknown()

        // A DTO without newFlag is treated as new.
        val isNew = objFrom.newFlag ?: true

        return KvConnectWrapperTimelineItem(
            id,
            timelineID,
            title,
            date,
            practitionerName,
            serverFlag,
            author,
            isNew,
            practitionerLink
        )
    }
}
