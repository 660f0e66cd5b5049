/*
 * Holds one ingredient's name and two potency strings, all optional.
 */
package com.ibm.health.epa.ui.common.xml.emergencydata

data class Ingredient(
        var ingredientName: String? = null,
        var potency1: String? = null,
        var potency2: String? = null
)
