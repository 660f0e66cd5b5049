/*
 * Converts medication data between three shapes: an ABDA catalogue record, the entry-flow
 * MedicationEntity edited by the UI, and the stored MedicationItem. abdaMedicationToEntity fills
 * an entity from a catalogue lookup, entityToMedicationItem turns the edited entity into an item,
 * and medicationItemToEntity loads an item back for editing. Each method copies onto an object
 * passed in, so any field it does not set keeps its value. The package count in the item is one
 * higher than in the entity: toPackageQuantity adds 1 and medicationItemToEntity subtracts it, so
 * an entity count of 2.0 becomes 3.0 and returns as 2.0.
 */
package com.ibm.health.ega.ui.medication.util

import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Ingredients
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.medication.models.medication.item.Pharmacy
import com.ibm.health.ega.ui.common.util.toDoubleWithPrecision
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ui.util.toZoneDateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class EgaMedicationMapper {

    /**
     * A null count gives a null quantity rather than a quantity of one.
     */
    private fun toPackageQuantity(quantityOfPackages: Double?, unitString: String): Quantity? =
        quantityOfPackages?.let { Quantity(value = it + 1, unit = QuantityUnit.fromValue(unitString)) }

    fun abdaMedicationToEntity(
        abda: AbdaMedication,
        medicationFormList: List<MedicationForm>?,
        medicationEntity: MedicationEntity
    ): MedicationEntity {

        val noOfUnits = abda.noOfUnits
        val unit = abda.unitType?.let { toUnitText(it) }
        // Each active ingredient becomes one "name amount" string; with no ingredients the entity
        // gets the text of an empty Ingredients.
        val ingredients =
            abda.activeIngredients?.map { abdaIngredient -> "${abdaIngredient.name} ${abdaIngredient.amount}" }
                ?.let { Ingredients(it) }

        // The entity is marked as coming from the data service, and a missing long name becomes an
        // empty title.
        return medicationEntity.copy(
            title = abda.longName ?: "",
            prescriptionIsRequired = abda.prescriptionOnly,
            manufacturer = abda.vendor,
            // Picks the first form whose text contains the ABDA category
            dosageForm = abda.category?.let { category -> medicationFormList?.find { it.text.contains(category, ignoreCase = true) } },
            packageQuantity = noOfUnits,
            ingredients = ingredients?.text ?: Ingredients().text,
            unit = unit,
            pharmaceuticalNumber = abda.pzn,
            isFromDataService = true
        )
    }

    fun entityToMedicationItem(medicationStore: MedicationEntity, medicationItem: MedicationItem): MedicationItem {

        val packageQuantity = toPackageQuantity(medicationStore.quantityOfPackages, UNIT_PIECES)

        // Today's date is written as authoredOn on every call, and prescription status is inverted
        // into isOverTheCounter, with null kept as null.
        return medicationItem.copy(
            quantity = packageQuantity,
            isOverTheCounter = medicationStore.prescriptionIsRequired?.let { !it },
            authoredOn = LocalDate.now(),
            tradeName = medicationStore.title,
            form = medicationStore.dosageForm?.let { MedicationForm(emptyList(), it.text) },
            manufacturer = medicationStore.manufacturer,
            pzn = medicationStore.pharmaceuticalNumber,
            ingredients = medicationStore.ingredients?.let { Ingredients(listOf(it)) } ?: Ingredients(),
            packageSize = parseQuantity(medicationStore.packageQuantity, medicationStore.unit),
            prescriber = toPractitioner(medicationStore.prescriber),
            pharmacy = medicationStore.pharmacy?.let { Pharmacy(it, null) },
            whenHandedOver = medicationStore.dateTime.toZoneDateTime(),
            note = medicationStore.note,
            isDataFromDataService = medicationStore.isFromDataService
        )
    }

    /**
     * With no hand-over time the entity gets the current time, and the package size becomes text,
     * so 20.0 becomes "20.0".
     */
    fun medicationItemToEntity(medicationEntity : MedicationEntity, medication: MedicationItem, unitPosition: Int?): MedicationEntity =
        medicationEntity.copy(
            medicationId = medication.localIdentifier,
            title = medication.tradeName ?: "",
            dateTime = medication.whenHandedOver?.toLocalDateTime() ?: LocalDateTime.now(),
            prescriptionIsRequired = medication.isOverTheCounter?.let { !it },
            manufacturer = medication.manufacturer,
            dosageForm = medication.form,
            packageQuantity = medication.packageSize?.value?.toString(),
            ingredients = medication.ingredients.text,
            quantityOfPackages = medication.quantity?.value?.minus(1),
            pharmaceuticalNumber = medication.pzn,
            prescriber = medication.prescriber?.name?.text,
            pharmacy = medication.pharmacy?.name,
            note = medication.note,
            unit = medication.packageSize?.unit?.value,
            isFromDataService = medication.isDataFromDataService,
            unitPosition = unitPosition
        )

    private fun parseQuantity(packageSize: String?, unit: String?): Quantity? =
        if (packageSize != null && unit !== null) {
            // Both size text and unit must be present; if the text does not parse, the size falls
            // back to 0.0 instead of dropping the quantity.
            Quantity(packageSize.toDoubleWithPrecision(1) ?: 0.0, QuantityUnit.fromValue(unit))
        } else {
            null
        }

    /**
     * The whole prescriber string goes into the fourth HumanName argument, with the others left
     * null.
     */
    private fun toPractitioner(prescriberName: String?): Practitioner? =
        prescriberName?.let { Practitioner(name = HumanName(null, null, null, prescriberName)) }

    companion object {
        private const val UNIT_PIECES = "St\u00fcck"

        /**
         * The ABDA code "St" maps to UNIT_PIECES; every other code passes through
         * QuantityUnit.fromValue and returns its value.
         */
        private fun toUnitText(abdaUnitType: String): String = when {
            abdaUnitType == "St" -> UNIT_PIECES
            else -> QuantityUnit.fromValue(abdaUnitType).value
        }
    }
}
