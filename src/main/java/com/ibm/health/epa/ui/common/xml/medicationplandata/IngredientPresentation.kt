/*
 * Wraps one nullable string that joins an ingredient with its potency.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

data class IngredientPresentation(
    val ingredientAndPotency: String?
)
