/*
 * Turns an encounter DTO from the server into a timeline item. The specialist title supplies the
 * title, the practitioner name the description, and the service provision date the date. Meta
 * information goes through the meta converter once and supplies the timestamps and the author.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO
import com.ibm.ega.android.timeline.models.item.EncounterTimelineItem

/**
 * A [ModelConverter] that maps [TimelineEncounterDTO] instances to [EncounterTimelineItem]s;
 * the reverse direction is not supported.
 */
class TimelineEncounterDTOConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<TimelineEncounterDTO, EncounterTimelineItem> {
    /**
     * Always throws, because encounter items cannot be turned back into DTOs.
     */
    override fun from(objOf: EncounterTimelineItem): TimelineEncounterDTO {
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }

    override fun to(objFrom: TimelineEncounterDTO): EncounterTimelineItem {
        // Here the timestamps come from the converted Meta, whereas the dental and hospital
        // converters read them from the raw DTO. The value is null when no meta information is
        // present.
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        // Missing text fields become empty strings instead of failing. A missing id becomes
        // "NONE", and a missing revision becomes "0". Without meta the author is a new
        // Author.Unknown(), not Author.EGA.
        return EncounterTimelineItem(localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            title = objFrom.specialistTitle?.decoded ?: "",
            date = objFrom.serviceProvisionDate?.decoded?.toZonedDateTime(),
            description = objFrom.practitionerName?.decoded ?: "",
            serverFlag = ServerFlag.Synced(
                created = meta?.creationDate,
                updated = meta?.lastUpdate,
                revision = objFrom.revision ?: "0"
            ),
            author = meta?.author ?: Author.Unknown()
        )
    }
}
