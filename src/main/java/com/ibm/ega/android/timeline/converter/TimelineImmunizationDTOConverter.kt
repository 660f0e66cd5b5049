/*
 * Builds an ImmunizationTimelineItem from a TimelineImmunizationDTO received from the server. The
 * injected meta converter turns the DTO's meta block into the creation time, update time and
 * author. Only the DTO-to-item direction works; the reverse direction throws.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineImmunizationDTO
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem

/**
 * [TimelineImmunizationDTOConverter] converts [TimelineImmunizationDTO] to [ImmunizationTimelineItem].
 */
class TimelineImmunizationDTOConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) : ModelConverter<TimelineImmunizationDTO, ImmunizationTimelineItem> {
    override fun to(objFrom: TimelineImmunizationDTO): ImmunizationTimelineItem {
        // The meta block is converted only when present. When it is null, created and updated stay
        // null below and the author defaults to Author.Unknown.
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }

        // The DTO id serves as both the server and the local identifier. The item is always marked
        // Synced, with revision "0" when the DTO carries none.
        return ImmunizationTimelineItem(
            identifier = objFrom.id,
            localIdentifier = objFrom.id,
            title = objFrom.vaccineCode?.text?.decoded ?: "",
            date = objFrom.date?.decoded?.toZonedDateTime(),
            description = objFrom.practitionerActor?.decoded ?: "",
            serverFlag = ServerFlag.Synced(
                created = meta?.creationDate,
                updated = meta?.lastUpdate,
                revision = objFrom.revision ?: "0"
            ),
            author = meta?.author ?: Author.Unknown()
        )
    }

    /**
     * Always throws UnsupportedOperationException, so this converter must not be used in the
     * item-to-DTO direction.
     */
    override fun from(objOf: ImmunizationTimelineItem): TimelineImmunizationDTO =
        throw UnsupportedOperationException("Can't convert timeline item to DTO")

}
