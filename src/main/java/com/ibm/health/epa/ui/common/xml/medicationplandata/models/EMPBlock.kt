/*
 * Groups one plan section's heading text and code with its medications, notes and optional recipe;
 * lists default to empty, not null.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class EMPBlock(
        val text: String? = null,
        val subHeadingCode: String? = null,
        val subHeadingCodeSystem: String? = null,
        val medications: List<EMPMedication> = emptyList(),
        val additionalNotes: List<EMPAdditionalNote> = emptyList(),
        val recipe: EMPRecipe? = null,
)
