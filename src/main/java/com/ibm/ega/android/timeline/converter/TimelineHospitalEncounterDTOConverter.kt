/*
 * Maps a hospital stay DTO to a timeline item. The discharge department becomes the title and the
 * hospital name the description. Both also appear as their own fields, next to the admission and
 * discharge dates. The sort date and the server timestamps are read from the raw meta DTO. The
 * meta converter is invoked only to obtain the author. Converting in the other direction always
 * throws.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineHospitalEncounterDTO
import com.ibm.ega.android.timeline.models.item.HospitalEncounterTimelineItem

/**
 * A [ModelConverter] that maps [TimelineHospitalEncounterDTO] instances to [HospitalEncounterTimelineItem]s;
 * the reverse direction is not supported.
 */
class TimelineHospitalEncounterDTOConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<TimelineHospitalEncounterDTO, HospitalEncounterTimelineItem> {
    override fun from(objOf: HospitalEncounterTimelineItem): TimelineHospitalEncounterDTO {
        // Always throws, so hospital items can never be turned back into DTOs through this
        // converter.
        throw UnsupportedOperationException("Can't convert timeline item to DTO")
    }

    /**
     * Admission and discharge dates stay as decoded strings, empty when missing, and are never
     * parsed. The timeline date is the meta sort date instead. For example, a DTO with no id,
     * revision or meta yields identifier "NONE", revision "0", null date, created and updated
     * values, and author Author.EGA.
     */
    override fun to(objFrom: TimelineHospitalEncounterDTO): HospitalEncounterTimelineItem =
        HospitalEncounterTimelineItem(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            title = objFrom.dischargeDepartmentName?.decoded ?: "",
            date = objFrom.metaInformation?.sortDate?.toZonedDateTime(),
            description = objFrom.hospitalName?.decoded ?: "",
            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            author = objFrom.metaInformation?.let { metaConverter.to(it) }?.author ?: Author.EGA,
            dischargeDepartment = objFrom.dischargeDepartmentName?.decoded ?: "",
            hospitalName = objFrom.hospitalName?.decoded ?: "",
            admissionDate = objFrom.admissionDate?.decoded ?: "",
            dischargeDate = objFrom.dischargeDate?.decoded ?: ""
        )
}
