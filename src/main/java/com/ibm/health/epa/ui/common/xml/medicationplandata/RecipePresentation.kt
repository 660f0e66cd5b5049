/*
 * Holds a recipe's text, hint and comment, each of which may be null.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata

data class RecipePresentation(
    val recipe: String?,
    val hint: String?,
    val comment: String?
)
