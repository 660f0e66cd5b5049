/*
 * Ingredient record whose fields all default to null, allowing an empty instance.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.models

data class EMPIngredient(
    val name: String? = null,
    val potency: String? = null,
    val potencyStructured: String? = null
)
