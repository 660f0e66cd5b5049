/*
 * Turns a dental encounter DTO from the server into a timeline item and substitutes defaults for
 * missing values. The date and the server timestamps are read straight from the raw meta DTO. The
 * injected meta converter is run only to find the author. Converting in the other direction always
 * throws.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDentalEncounterDTO
import com.ibm.ega.android.timeline.models.item.DentalEncounterTimelineItem
import com.ibm.ega.android.timeline.models.item.toDentalBemaType

class TimelineDentalDTOConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<TimelineDentalEncounterDTO, DentalEncounterTimelineItem> {
    override fun from(objOf: DentalEncounterTimelineItem): TimelineDentalEncounterDTO {
        // Always throws, so dental items can never be turned back into DTOs through this
        // converter.
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }

    /**
     * A null id gives both identifiers the value "NONE", and a null revision becomes "0". The
     * timeline date is the meta sort date. A missing treatment code leaves bemaCode null. Without
     * meta information, date, created and updated are all null and the author falls back to
     * Author.EGA.
     */
    override fun to(objFrom: TimelineDentalEncounterDTO): DentalEncounterTimelineItem =
        DentalEncounterTimelineItem(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            title = objFrom.typeOfTreatmentText?.decoded ?: "",
            date = objFrom.metaInformation?.sortDate?.toZonedDateTime(),
            description = objFrom.practitionerName?.decoded ?: "",
            bemaCode = objFrom.typeOfTreatmentCode?.decoded?.let { it.toDentalBemaType() },
            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            author = objFrom.metaInformation?.let { metaConverter.to(it) }?.author ?: Author.EGA
        )
}
