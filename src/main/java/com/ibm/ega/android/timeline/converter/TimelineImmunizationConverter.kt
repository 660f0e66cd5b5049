/*
 * Maps an Immunization domain model to an ImmunizationTimelineItem for the timeline, and offers a
 * reverse mapping. The forward direction copies the identifiers, sync flag and author, and turns
 * the vaccination date into a zoned start-of-day. The reverse direction rebuilds only a partial
 * Immunization filled with empty codes and nulls, so it is deprecated in favour of loading the
 * real object.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * [TimelineImmunizationConverter] converts [ImmunizationTimelineItem].
 */
class TimelineImmunizationConverter : ModelConverter<Immunization, ImmunizationTimelineItem> {

    /**
     * The date becomes midnight in the device's default zone, so the same date can give different
     * instants on devices in other zones. A missing practitioner name gives an empty description,
     * and a missing author falls back to Author.Unknown.
     */
    override fun to(objFrom: Immunization): ImmunizationTimelineItem {
        return ImmunizationTimelineItem(
            identifier = objFrom.identifier,
            localIdentifier = objFrom.localIdentifier,
            title = objFrom.vaccineCode.text,
            date = objFrom.date?.atStartOfDay(ZoneId.systemDefault()),
            description = objFrom.practitioner?.name?.text ?: "",
            serverFlag = objFrom.serverFlag,
            author = objFrom.meta?.author ?: Author.Unknown()
        )
    }

    @Deprecated(
        "fetch the real object from the interactor instead rather than converting",
        replaceWith = ReplaceWith("")
    )
    /**
     * Fields the timeline item does not carry are filled with empty codes or null. An undated item
     * gets today's date, so the rebuilt Immunization always has a date.
     */
    override fun from(objOf: ImmunizationTimelineItem): Immunization =
        Immunization(
            objOf.localIdentifier,
            objOf.identifier,
            ImmunizationVaccineCode.empty,
            null,
            objOf.date?.toLocalDate() ?: LocalDate.now(),
            null,
            null,
            reasonCode = ImmunizationReasonCode.empty,
            serverFlag = objOf.serverFlag
        )
}
