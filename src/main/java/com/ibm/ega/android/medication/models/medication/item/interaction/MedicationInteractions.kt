package com.ibm.ega.android.medication.models.medication.item.interaction

import org.threeten.bp.ZonedDateTime

/**
 * Model class for all Interactions of a patient that are referenced by [ids].
 */
data class MedicationInteractions(
    val ids: Set<String>,
    val lastUpdated: ZonedDateTime,
    val interactions: List<MedicationInteraction> = emptyList()
)
