/*
 * Groups a block's text, additional notes, medications and recipe into one value.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

/**
 * Both lists default to empty, while text and recipe have no default and must be passed, even as
 * null.
 */
data class BlockPresentation(
    val text: String?,
    val additionalNotes: List<AdditionalNotePresentation> = mutableListOf(),
    val medications: List<MPMedicationPresentation> = mutableListOf(),
    val recipe: RecipePresentation?
)
