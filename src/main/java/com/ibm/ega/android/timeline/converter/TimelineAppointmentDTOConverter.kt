/*
 * Builds appointment timeline items from server DTOs, one way only. Where the DTO lacks values it
 * falls back to "NONE" ids, empty strings and an unknown author, and it marks each result as
 * synced with the meta timestamps.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineAppointmentDTO
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem

@Suppress("NewApi")
class TimelineAppointmentDTOConverter(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<TimelineAppointmentDTO, AppointmentTimelineItem> {

    override fun from(objOf: AppointmentTimelineItem): TimelineAppointmentDTO {
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }

    /**
     * The title is the display of the first indication reference. When that is missing, specialty
     * must hold at least one entry, because first() on an empty list throws
     * NoSuchElementException.
     */
    override fun to(objFrom: TimelineAppointmentDTO): AppointmentTimelineItem {
        // Meta is converted once and feeds both the server flag and the author.
        val metaInformation = objFrom.metaInformation?.let(metaConverter::to)

        // Every indication reference is converted for the item, while the description uses only
        // the first name of the first participant's actor; revision defaults to "0".
        return AppointmentTimelineItem(
            identifier = objFrom.id ?: "NONE",
            localIdentifier = objFrom.id ?: "NONE",
            title = objFrom.indication?.firstOrNull()?.let { referenceConverter.to(it) }?.display
                ?: codeableConceptConverter.to(objFrom.specialty.orEmpty().first()).text,
            date = objFrom.start?.decoded?.toZonedDateTime(),
            description = objFrom.participant?.firstOrNull()?.actor?.name?.firstOrNull()?.text?.decoded
                ?: "",
            serverFlag = ServerFlag.Synced(
                metaInformation?.creationDate,
                metaInformation?.lastUpdate,
                objFrom.revision ?: "0"
            ),
            author = metaInformation?.author ?: Author.Unknown(),
            indication = objFrom.indication?.map { referenceConverter.to(it) } ?: listOf()
        )
    }
}
