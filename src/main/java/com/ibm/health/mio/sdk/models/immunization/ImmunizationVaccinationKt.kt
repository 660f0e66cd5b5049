@file:JvmName("ImmunizationVaccinationKt")

package com.ibm.health.mio.sdk.models.immunization

import java.time.ZonedDateTime

/**
 * Retrieves the human readable ('display') value from the entry type extension.
 */
fun ImmunizationVaccination.getEntryType(): String? = extensions.filterIsInstance<ImmunizationExtension.EntryType>().firstOrNull()?.coding?.display

/**
 * Retrieves the reported text value if this is an addendum.
 */
fun ImmunizationVaccination.getSourceOfInformation(): String? = when (this) {
    is ImmunizationVaccination.Addendum -> this.reportOrigin.text
    else -> null
}

/**
 * Retrieves the suggested follow-up vaccination dates from the `protocolApplied` extensions.
 */
fun ImmunizationVaccination.getSuggestedFollowUpDates(): List<ZonedDateTime> {
    // Keeps every follow-up date in extension order; the list is empty when there are none.
    return protocolApplied.extensions.filterIsInstance<ImmunizationProtocolAppliedExtension.FollowUpVaccination>()
        .map { it.dateTime }
}

/**
 * Whether the basic immunization vaccination was marked complete.
 */
fun ImmunizationVaccination.hasBasicImmunization(): Boolean {
    // Only the first completion extension is considered; an absent extension counts as not
    // completed.
    return protocolApplied.extensions.filterIsInstance<ImmunizationProtocolAppliedExtension.BasicVaccinationCompleted>()
        .firstOrNull()?.let { it.isCompleted } ?: false
}
