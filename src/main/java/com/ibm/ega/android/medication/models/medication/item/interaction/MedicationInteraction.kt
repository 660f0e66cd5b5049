package com.ibm.ega.android.medication.models.medication.item.interaction

/**
 * Model class to express the interaction of two medications.
 */
data class MedicationInteraction(
    val firstItem: MedicationInteractionItem,
    val secondItem: MedicationInteractionItem,
    val severityInformation: InteractionSeverityInformation
)
