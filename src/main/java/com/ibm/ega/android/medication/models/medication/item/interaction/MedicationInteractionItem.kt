package com.ibm.ega.android.medication.models.medication.item.interaction

/**
 * Identity of an item in an interaction
 */
data class MedicationInteractionItem(
    val id: String,
    val displayName: String,
    val type: InteractionItemType
)
