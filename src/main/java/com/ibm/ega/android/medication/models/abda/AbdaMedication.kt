package com.ibm.ega.android.medication.models.abda

import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Ingredients
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.common.annotations.KeepFields

/**
 * Represents a medication object derived from the abda api.
 *
 * @property pzn The PZN number of the medication.
 * @property longName The long version of the product name.
 * @property vendor The name of the vendor.
 * @property administrationFormShort The short version of the administration form.
 * @property administrationFormLong The long version of the administration form.
 * @property noOfUnits The number of units or to be more accurate the amount of units of a product pack.
 * @property unitType The quantity unit of the product pack. (e.g. TAB, PFR, ...)
 * @property category The category of the product, Medikament, OTC, Pflanze, Gesundheitsbedarf, ...
 * @property prescriptionOnly Whether the medication requires a prescription.
 * @property keyFAM The KeyFAM identifier for grouping.
 * @property usageInstructions The usage instructions.
 * @property storageInstructions Storage instructions.
 * @property contraIndications Contra indications.
 * @property importantInstructions Important instructions.
 * @property modeOfOperation Mode of operation.
 * @property activeIngredients The active ingredients.
 * @property excipients A list of excipients information.
 *
 */
data class AbdaMedication(
    val pzn: String,
    val longName: String? = null,
    val vendor: String? = null,
    val administrationFormShort: String? = null,
    val administrationFormLong: String? = null,
    val noOfUnits: String? = null,
    val unitType: String? = null,
    val category: String? = null,
    val prescriptionOnly: Boolean? = false,
    val keyFAM: String? = null,
    val usageInstructions: String? = null,
    val storageInstructions: String? = null,
    val contraIndications: String? = null,
    val importantInstructions: String? = null,
    val modeOfOperation: String? = null,
    val activeIngredients: List<AbdaIngredient>? = null,
    val excipients: List<AbdaExcipient>? = null
) : KeepFields {

    /**
     * Convert the noOfUnits string to a double value.
     *
     * Handle strings like "100" or "8X20"
     */
    fun getNoOfUnitsDoubleValue(): Double = noOfUnits?.let { source ->
        if (source.contains("X", true))
            source.split("X", ignoreCase = true, limit = 2).let { it[0].toDouble() * it[1].toDouble() } else
            source.toDouble()
    } ?: 0.0

    /**
     * Convert this abda medication object to a local medication object.
     *
     * @param medicationId Use the given medication by id.
     * @param medicationFormList The list of medicationForm. Required for filtering the matching form for the category.
     * @return The refactored local medication object.
     */
    fun toMedicationItem(medicationId: String, medicationFormList: List<MedicationForm>?): MedicationItem {
        // Returns null when medicationFormList is null or no form matches, so the item then has no
        // form.
        fun findFormByCategory(category: String): MedicationForm? {
            return medicationFormList?.find {
                // The match is a case-insensitive substring of the form text, and the first
                // matching form in list order wins.
                it.text.contains(category, true)
            }
        }

        // isOverTheCounter is true only when prescriptionOnly is exactly false; null counts as not
        // over the counter. A quantity is built only when unitType is set, and its value is 0.0 if
        // noOfUnits is null. Each ingredient becomes "name amount", and an empty Ingredients is
        // used when there are none.
        return MedicationItem(
            localIdentifier = medicationId,
            isOverTheCounter = prescriptionOnly?.let { it==false } ?: false,
            tradeName = longName,
            form = category?.let { findFormByCategory(it) },

            manufacturer = vendor,

            pzn = pzn,

            ingredients = activeIngredients?.let { ingredients ->
                Ingredients(
                    ingredients.map { ingredient ->
                        "${ingredient.name} ${ingredient.amount}"
                    }
                )
            } ?: Ingredients(),
            quantity = unitType?.let { unitType ->
                Quantity(
                    value = getNoOfUnitsDoubleValue(),
                    unit = QuantityUnit.fromValue(unitType)
                )
            }
        )
    }

}
