/*
 * Checks the mapper's three conversions directly, with no store or network: an ABDA record into a
 * new entry, an entry into a MedicationItem built on a template, and that item back into an entry
 * for editing.
 */
package com.ibm.health.ega.ui.medication

import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.medication.models.abda.AbdaIngredient
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

/**
 * What the entry flows store. A scanned package (ABDA data) fills the entry form, the
 * form becomes the medication item that is uploaded, and editing reads the item back into the form.
 */
class MedicationEntryMappingTest {

    private val mapper = EgaMedicationMapper()

    @Test
    fun scannedPackageFillsTheEntryForm() {
        // Both forms are offered; the category "filmtabl" must select "Filmtabletten" rather than
        // "Tabletten".
        val forms = listOf(MedicationForm(emptyList(), "Tabletten"), MedicationForm(emptyList(), "Filmtabletten"))
        val abda = AbdaMedication(
            pzn = "01234567",
            longName = "Ibuprofen 400 mg Filmtabletten",
            vendor = "Beispiel Pharma",
            noOfUnits = "20",
            unitType = "St",
            category = "filmtabl",
            prescriptionOnly = false,
            activeIngredients = listOf(AbdaIngredient(name = "Ibuprofen", amount = "400 mg"))
        )

        val entity = mapper.abdaMedicationToEntity(abda, forms, MedicationEntity(medicationState = MedicationState.CREATE))

        assertEquals("Ibuprofen 400 mg Filmtabletten", entity.title)
        assertEquals("Filmtabletten", entity.dosageForm?.text)
        // The ABDA unit type "St" is shown as "Stück", and noOfUnits becomes the package quantity
        // unchanged.
        assertEquals("Stück", entity.unit)
        assertEquals("20", entity.packageQuantity)
        // The ingredient's name and amount are joined with a space.
        assertEquals("Ibuprofen 400 mg", entity.ingredients)
        assertEquals(false, entity.prescriptionIsRequired)
        assertEquals(true, entity.isFromDataService)
    }

    @Test
    fun entryFormBecomesTheStoredItemAndEditingReadsItBack() {
        // The package quantity uses a comma as its decimal mark, as a German user types it.
        val entity = MedicationEntity(
            medicationState = MedicationState.CREATE,
            dateTime = LocalDateTime.of(2024, 3, 5, 9, 30),
            title = "Ramipril 5 mg",
            prescriptionIsRequired = true,
            packageQuantity = "2,5",
            unit = "ml",
            quantityOfPackages = 2.0,
            ingredients = "Ramipril",
            prescriber = "Dr. Muster",
            pharmacy = "Apotheke am Markt"
        )

        val item = mapper.entityToMedicationItem(entity, MedicationItem(localIdentifier = "local-0"))

        assertEquals("Ramipril 5 mg", item.tradeName)
        // A required prescription maps to isOverTheCounter false.
        assertEquals(false, item.isOverTheCounter)
        // The package count is stored one higher, always in pieces.
        assertEquals(3.0, item.quantity!!.value, 0.0)
        assertEquals(QuantityUnit.PIECE, item.quantity!!.unit)
        // "2,5" is read as 2.5.
        assertEquals(2.5, item.packageSize!!.value, 0.0)
        assertEquals("Dr. Muster", item.prescriber?.name?.text)
        assertEquals("Apotheke am Markt", item.pharmacy?.name)
        // authoredOn is today's date, not the entry's date; the entry's dateTime goes to
        // whenHandedOver instead.
        assertEquals(LocalDate.now(), item.authoredOn)
        assertEquals(LocalDateTime.of(2024, 3, 5, 9, 30), item.whenHandedOver?.toLocalDateTime())

        // unitPosition is passed in separately, and it appears unchanged on the result.
        val edited = mapper.medicationItemToEntity(MedicationEntity(medicationState = MedicationState.UPDATE), item, unitPosition = 1)

        // The template item carried only a local identifier, and that becomes the entry's
        // medicationId.
        assertEquals("local-0", edited.medicationId)
        // The stored 3.0 reads back as 2.0, undoing the one added on the way in.
        assertEquals(2.0, edited.quantityOfPackages!!, 0.0)
        // Read back, the quantity is written with a dot: "2.5", not the "2,5" entered.
        assertEquals("2.5", edited.packageQuantity)
        assertEquals("ml", edited.unit)
        assertEquals(1, edited.unitPosition)
        assertEquals(true, edited.prescriptionIsRequired)
        // An entry read from an item is never marked as coming from the data service, and fields
        // the item lacks, such as the note, come back null.
        assertFalse(edited.isFromDataService)
        assertNull(edited.note)
    }
}
