/*
 * Records the tracking entries for one composition on one effective date. create starts an empty
 * record with the default id "NONE", storing the date as an ISO_DATE string in year-month-day
 * form.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

data class CompositionTracking(
    val effectiveDate: String,
    val compositionTrackingEntries: List<CompositionTrackingEntry>,
    val compositionReference: Reference,
    val id: String = "NONE",
    val revision: String? = null,
    override val meta: Meta? = null
) : MetaProvider {
    companion object {
        fun create(date: LocalDate, reference: Reference) = CompositionTracking(
            date.format(DateTimeFormatter.ISO_DATE),
            emptyList(),
            reference
        )
    }
}
