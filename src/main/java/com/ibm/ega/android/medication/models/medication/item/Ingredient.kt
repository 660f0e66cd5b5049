/*
 * One coded ingredient whose Ratio amount and active flag are optional and default to null.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.health.common.annotations.KeepFields

data class Ingredient(
    val itemCodeableConcept: IngredientCodeableConcept,
    val amount: Ratio? = null,
    val isActive: Boolean? = null
) : KeepFields
