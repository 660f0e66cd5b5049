/*
 * Describes one medication entry with its reason, hints, comment, intake, dosage and ingredients,
 * with every text field nullable.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

/**
 * Only ingredients has a default, an empty list, so every other argument must be given.
 */
data class MPMedicationPresentation(
    val treatmentReason: String?,
    val medication: String?,
    val medicationHint: String?,
    val comment: String?,
    val ingredients: List<IngredientPresentation> = mutableListOf(),
    val intake: String?,
    val additionalInfo: String?,
    val medicationShown: String?,
    val archived: String?,
    val dosage: String?
)
