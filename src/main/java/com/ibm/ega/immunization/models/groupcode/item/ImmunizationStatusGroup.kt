/*
 * Pairs a grouped list of immunizations and its optional activity definition with one status and
 * an optional due date, as a GroupedImmunizations entry.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.immunization.models.immunization.Immunization
import org.threeten.bp.LocalDate

/**
 * dueDate is nullable, so a group can carry a status with no date.
 */
data class ImmunizationStatusGroup(
    override val group: ImmunizationGroup,
    override val immunizations: List<Immunization>,
    override val activityDefinition: ActivityDefinition?,
    val status: ImmunizationStatus,
    val dueDate: LocalDate?) : GroupedImmunizations
