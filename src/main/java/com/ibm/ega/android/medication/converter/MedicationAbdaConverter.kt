/*
 * Builds a plan medication from an AbdaMedication record; the conversion runs one way only, since
 * from throws on every call. The pzn becomes the single coding, with its code system picked by
 * length: a pzn longer than 8 characters gets the other system, and a shorter one is left-padded
 * with zeros, e.g. "1234567" becomes "01234567". The form codings hold, in order, the form coding
 * matched from administrationFormLong (when one matches) and a coding built from category (when
 * present). The form text takes the first non-null of administrationFormLong, category or "". Each
 * active ingredient becomes a ratio of its parsed amount to 1. A null ingredient list becomes an
 * empty list. The package always holds exactly one Content with empty text. The manufacturer is
 * referenced as "#" plus the vendor.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.MedicationFormAbdaCoding
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Content
import com.ibm.ega.android.medication.models.medication.item.Ingredient
import com.ibm.ega.android.medication.models.medication.item.IngredientCodeableConcept
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.Ratio
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [AbdaMedication]
 */
@Singleton
class MedicationAbdaConverter @Inject constructor() : ModelConverter<AbdaMedication, MedicationForMedicationPlan> {

    /**
     * Example: "500 mg" -> 500.0,
     *          "0,5 ml" -> 0.5
     */
    private fun String.parseAmount() = this.replace(",", ".").substringBefore(" ").toDouble()

    /**
     * Examples: "500 mg" -> "mg"
     *           "500" -> ""
     */
    private fun String.extractUnit() = this.substringAfter(" ", "")

    override fun from(objOf: MedicationForMedicationPlan): AbdaMedication {
        throw NotImplementedError("Not implemented. Currently there is no need to convert to AbdaMedication")
    }

    /**
     * Builds a [MedicationForMedicationPlan] from a [AbdaMedication].
     */
    override fun to(objFrom: AbdaMedication): MedicationForMedicationPlan =
        MedicationForMedicationPlan(
            code = MedicationCode(
                codeableConcept = CodeableConceptItem(
                    coding = listOfNotNull(
                        Coding(
                            system = if (objFrom.pzn.length > 8) {
                                "http://fhir.ega.de/NamingSystem/ega-abdafertigarzneimittelschluessel"
                            } else {
                                "http://fhir.de/CodeSystem/ifa/pzn"
                            },
                            code = objFrom.pzn.padStart(8, '0'),
                            null,
                            display = objFrom.longName
                        )
                    ),
                    text = objFrom.longName.orEmpty()
                )
            ),
            form = MedicationForm(
                coding = listOfNotNull(
                    MedicationFormAbdaCoding.fromDisplayOrNull(
                        objFrom.administrationFormLong.orEmpty()
                    )?.toCoding(),
                    objFrom.category?.let { category ->
                        Coding(
                            system = "http://fhir.ega.de/CodeSystem/medication-form-de",
                            code = category,
                            null,
                            display = category
                        )
                    }
                ),
                text = objFrom.administrationFormLong ?: objFrom.category ?: ""
            ),
            manufacturerReference = Reference("#${objFrom.vendor}"),
            ingredient = objFrom.activeIngredients?.map {

                val quantityAmount = it.amount.parseAmount()
                // An amount with no space, e.g. "500", gives "", which nullIfEmpty turns into
                // null, so the quantity then carries no unit.
                val quantityUnitString = it.amount.extractUnit().nullIfEmpty()
                // The lookup only runs when a unit string exists.
                val quantityUnit = quantityUnitString?.let { QuantityUnit.fromValue(it) }
                val quantity = Quantity(quantityAmount, quantityUnit)

                // the denominator is always 1
                val denominator = Quantity(1.0)
                // Because the denominator is fixed at 1, "500 mg" becomes the ratio 500 mg / 1.
                val ratio = Ratio(quantity, denominator)

                // The ingredient is identified only by its name as text, with no codings.
                val code = IngredientCodeableConcept(
                    CodeableConceptItem(
                        coding = emptyList(),
                        text = it.name
                    )
                )

                // "Active" is always set to true.
                Ingredient(
                    itemCodeableConcept = code,
                    amount = ratio,
                    isActive = true
                )
            } ?: emptyList(),
            isOverTheCounter = objFrom.prescriptionOnly?.let { !it }, // over the counter is the inverse of prescriptionOnly
            `package` = com.ibm.ega.android.medication.models.medication.item.Package(
                content = listOf(
                    Content(
                        itemCodeableConcept = CodeableConceptItem(
                            coding = emptyList(),
                            text = ""
                        ),
                        amount = Quantity(
                            value = objFrom.getNoOfUnitsDoubleValue(),
                            unit = objFrom.unitType?.nullIfEmpty()
                                ?.let { unitType -> QuantityUnit.fromValue(unitType) }
                        )
                    )
                )
            )
        )
}
