/*
 * Keeps ingredient names as plain strings and joins them for display. It turns each name into an
 * IngredientDTO with a fixed "n.a." ATC coding and the name, Base64-encoded, as its text.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.medication.models.medication.dto.IngredientDTO

data class Ingredients(val ingredients: List<String> = listOf()) {
    /**
     * Computed once at construction: listOf("A", "B") gives "A, B".
     */
    val text = ingredients.joinToString(", ")
    /**
     * Converts ingredients into DTOs, or null if there are none
     */
    internal fun toDTO(): List<IngredientDTO>? = if (ingredients.isEmpty()) null else {
        // The lambda parameter text shadows the joined text property, so each DTO carries one
        // name, in list order.
        ingredients.map { text ->
            IngredientDTO(
                CodeableConceptDTO(
                    coding = listOf(
                        CodingDTO(
                            "http://www.whocc.no/atc",
                            "n.a.".plainStringToBase64Value(),
                            null,
                            "n.a.".plainStringToBase64Value()
                        )
                    ),
                    text = text.plainStringToBase64Value()
                ),
                null,
                null
            )
        }
    }
}
