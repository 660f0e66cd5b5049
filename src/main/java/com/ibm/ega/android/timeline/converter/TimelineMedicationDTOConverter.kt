/*
 * Builds a MedicationTimelineItem from a TimelineMedicationDispenseDTO received from the server.
 * The injected meta converter supplies the timestamps and author. The title combines the dispensed
 * quantity with the medication name, and the date comes from the hand-over time. The reverse
 * direction throws.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.timeline.models.dto.TimelineMedicationDispenseDTO
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem

/**
 * [TimelineMedicationDTOConverter] converts [TimelineMedicationDispenseDTO] to [MedicationTimelineItem].
 */
class TimelineMedicationDTOConverter(private val metaConverter: ModelConverter<MetaDTO, Meta>) : ModelConverter<TimelineMedicationDispenseDTO, MedicationTimelineItem> {
    /**
     * Always throws UnsupportedOperationException, so this converter must not be used in the
     * item-to-DTO direction.
     */
    override fun from(objOf: MedicationTimelineItem): TimelineMedicationDispenseDTO =
        throw UnsupportedOperationException("Can't convert timeline item to DTO")

    override fun to(objFrom: TimelineMedicationDispenseDTO): MedicationTimelineItem {
        // The meta block is converted only when present. When it is null, created and updated stay
        // null and the author falls back to Author.Unknown.
        val meta = objFrom.metaInformation?.let { metaConverter.to(it) }

        // When nullIfEmpty yields null for the id, both identifiers become the literal "NONE", so
        // several such DTOs share one identifier. The item is always marked Synced, with revision
        // "0" when the DTO has none.
        return MedicationTimelineItem(
            identifier = objFrom.id.nullIfEmpty() ?: "NONE",
            localIdentifier = objFrom.id.nullIfEmpty() ?: "NONE",
            title = StringBuilder().apply {
                // The quantity is read as a double and truncated to an int, so 2.7 counts as 2. A
                // missing quantity counts as 0.
                with(objFrom.quantity?.decoded?.toDouble()?.toInt() ?: 0) {
                    // Only counts above one get a prefix, so 0, 1 or a missing quantity show just
                    // the name. A count of 3 with the name "Ibuprofen" gives "3 x Ibuprofen".
                    if (this > 1) {
                        append("$this x ")
                    }
                }
                // A missing name appends nothing, leaving only the prefix or an empty title.
                append(objFrom.name?.decoded ?: "")
            }.toString(),
            serverFlag = ServerFlag.Synced(
                created = meta?.creationDate,
                updated = meta?.lastUpdate,
                revision = objFrom.revision ?: "0"
            ),
            date = objFrom.whenHandedOver?.decoded?.toZonedDateTime(),
            description = objFrom.authorizingPrescriptionRequesterAgentName?.decoded ?: "",
            author = meta?.author ?: Author.Unknown()
        )
    }

}
