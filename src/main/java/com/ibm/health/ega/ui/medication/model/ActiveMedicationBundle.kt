/*
 * Groups a medication plan's identifiers and subject with its active medication items.
 */
package com.ibm.health.ega.ui.medication.model

data class ActiveMedicationBundle(
    val medicationPlanId: String?,
    val selfAddedCompositionId: String?,
    val medicationPlanSubject: String?,
    val activeMedicationItems: List<ActiveMedicationItem>?
)
