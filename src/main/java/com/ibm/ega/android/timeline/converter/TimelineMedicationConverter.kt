/*
 * Converts a locally held MedicationItem into a MedicationTimelineItem, and offers a deprecated
 * partial reverse mapping. The forward direction builds the title from the quantity and trade
 * name, and dates the item at start of day in the system zone.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem
import org.threeten.bp.ZoneId

/**
 * [TimelineMedicationConverter] converts [MedicationItem] to [MedicationTimelineItem].
 */
class TimelineMedicationConverter : ModelConverter<MedicationItem, MedicationTimelineItem> {
    @Deprecated(
        "fetch the real object from the interactor instead rather than converting",
        replaceWith = ReplaceWith("")
    )
    /**
     * Only the identifiers, sync flag and authored date survive. The zoned date is reduced back to
     * its local date.
     */
    override fun from(objOf: MedicationTimelineItem): MedicationItem = MedicationItem(
        localIdentifier = objOf.localIdentifier,
        identifier = objOf.identifier,
        serverFlag = objOf.serverFlag,
        authoredOn = objOf.date?.toLocalDate()
    )

    /**
     * authoredOn becomes midnight in the system default zone. A missing author defaults to
     * Author.User, not Author.Unknown as in the DTO-based converters.
     */
    override fun to(objFrom: MedicationItem): MedicationTimelineItem {
        return MedicationTimelineItem(
            identifier = objFrom.identifier,
            localIdentifier = objFrom.localIdentifier,
            title = StringBuilder().apply {
                // The quantity prefix is skipped only when the text is exactly "1". For example,
                // valueText "3" with trade name "Aspirin" gives "3 x Aspirin", while "1.0" would
                // still get a prefix.
                objFrom.quantity?.let { if (it.valueText != "1") append(it.valueText + " x ") }
                // A missing trade name appends nothing, so a quantity of "2" alone yields the
                // title "2 x ".
                append(objFrom.tradeName ?: "")
            }.toString(),
            date = objFrom.authoredOn?.atStartOfDay(ZoneId.systemDefault()),
            description = objFrom.prescriber?.name?.text ?: "",
            serverFlag = objFrom.serverFlag,
            author = objFrom.meta?.author ?: Author.User
        )
    }
}
