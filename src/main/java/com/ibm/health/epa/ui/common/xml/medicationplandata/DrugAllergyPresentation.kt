/*
 * Pairs a substance with one combined reaction and source text, both nullable.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

data class DrugAllergyPresentation(
    val substance: String?,
    val reactionAndSource: String?
)
