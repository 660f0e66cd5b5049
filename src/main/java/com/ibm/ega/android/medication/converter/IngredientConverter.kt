/*
 * Maps an ingredient between its DTO and its domain form, passing the coded concept to the
 * codeable-concept converter and the amount to the ratio converter. The active flag is the one
 * value handled here directly: it is written as an encoded string and read back by decoding it and
 * parsing a boolean. The coded concept is mandatory when reading a DTO.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.IngredientDTO
import com.ibm.ega.android.medication.models.medication.item.Ingredient
import com.ibm.ega.android.medication.models.medication.item.IngredientCodeableConcept
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for Ingredients.
 */
@Singleton
class IngredientConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val ratioConverter: RatioConverter
) : ModelConverter<IngredientDTO, Ingredient> {
    /**
     * isActive is turned into the text "true" or "false" before encoding; a null flag and a null
     * amount stay null.
     */
    override fun from(objOf: Ingredient): IngredientDTO =
        IngredientDTO(
            itemCodeableConcept = codeableConceptConverter.from(objOf.itemCodeableConcept),
            amount = objOf.amount?.let { ratioConverter.from(it) },
            isActive = objOf.isActive?.let { it.toString().plainStringToBase64Value() }
        )

    /**
     * The converted concept is wrapped in IngredientCodeableConcept, and a missing concept throws
     * a MappingException. Decoded isActive text becomes true only for "true" in any letter case;
     * any other text gives false, and a null value stays null.
     */
    override fun to(objFrom: IngredientDTO): Ingredient =
        Ingredient(
            itemCodeableConcept = objFrom.itemCodeableConcept
                ?.let { codeableConceptConverter.to(it) }
                ?.let { IngredientCodeableConcept(it) }
                ?: throw NetworkError.MappingException("itemCodeableConcept is null in IngredientDTO"),
            amount = objFrom.amount?.let { ratioConverter.to(it) },
            isActive = objFrom.isActive?.decoded?.toBoolean()
        )
}
