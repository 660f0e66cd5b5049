package com.ibm.ega.android.medication.models.abda

import com.ibm.health.common.annotations.KeepFields

/**
 * Represents an ingredient.
 *
 * @property name The name of the ingredient.
 * @property amount The amount.
 *
 */
data class AbdaIngredient(
    val name: String,
    val amount: String
) : KeepFields
