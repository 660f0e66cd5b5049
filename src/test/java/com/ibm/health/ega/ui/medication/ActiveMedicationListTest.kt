/*
 * Maps medication plan statements, plan lists and a self-added medication through the active
 * medication mapper, then groups the items into rows with the adapter mapper. Plan lists reference
 * statements by "#id", and lists without entries can become hints. The first test checks the
 * per-dosage items, and the second checks the daytime sections and the self-added heading built
 * from the same items plus one self-added medication.
 */
package com.ibm.health.ega.ui.medication

import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationAdapterMapper
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationRowItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The active medication list built from an imported medication plan and a self-added
 * medication, as the medication tab shows it (one row per dosage, grouped by daytime).
 */
class ActiveMedicationListTest {

    private val mapper = ActiveMedicationMapper(ContainedToResourcePractitionerConverter())

    /**
     * The timing code is used both as the coding's code and display and as the concept text; the
     * dose is counted in pieces.
     */
    private fun dosage(code: String, amount: Double, text: String? = null) = Dosage(
        timing = Timing(code = CodeableConceptItem(listOf(Coding("http://hl7.org/fhir/v3/TimingEvent/", code, display = code)), code)),
        doseQuantity = Quantity(amount, QuantityUnit.PIECE),
        text = text
    )

    /**
     * References `Medication/<id>`; its display is the name the items fall back to.
     */
    private fun statement(id: String, display: String?, vararg dosages: Dosage) = MedicationStatement(
        resourceType = "MedicationStatement",
        id = id,
        medicationReference = Reference("Medication/$id", display),
        dosage = dosages.toList()
    )

    /**
     * list1 and list2 point to the two statements; list3 and list4 have no entries.
     */
    private val listItems = listOf(
        ListItem(id = "list1", title = "Dauermedikation", entry = listOf(Reference("#stmt1"))),
        ListItem(id = "list2", title = "bei Bluthochdruck", entry = listOf(Reference("#stmt2"))),
        ListItem(id = "list3", title = "Wichtige Hinweise"),
        ListItem(id = "list4", title = "Nicht mit Alkohol einnehmen")
    )

    /**
     * A statement without dosages is mapped once; a statement with dosages gives one item per
     * dosage. The hints from the lists follow, which gives four items: two for stmt1, one for
     * stmt2 and one hint.
     */
    private fun planItems() = listOf(
        statement("stmt1", "Metformin 500", dosage("CM", 1.0), dosage("CV", 2.0)),
        statement("stmt2", "Ramipril 5 mg")
    ).flatMap { statement ->
        if (statement.dosage.isEmpty()) listOf(mapper.mapForMedicationPlan(statement, listItems))
        else statement.dosage.map { mapper.mapForMedicationPlan(emptyList(), statement, null, listItems, it) }
    } + mapper.mapAsHints(listItems)

    @Test
    fun planStatementsBecomeOneItemPerDosageTitledByTheirListAndHintsKeepTheirText() {
        val items = planItems()

        // The hint item has no identifier.
        assertEquals(listOf("stmt1", "stmt1", "stmt2", null), items.map { it.identifier })
        // "Dauermedikation" is a grouping heading, so the first statement gets no title of its own.
        assertEquals(listOf(null, null, "Bei Bluthochdruck", null), items.map { it.title })
        // The statement's medication display becomes `altTitle`.
        assertEquals("Ramipril 5 mg", items[2].altTitle)
        // Only the entry-less list that is not a heading becomes a hint.
        assertEquals("Nicht mit Alkohol einnehmen", items[3].altTitle)
        assertEquals(true, items[3].isJustHint)
        // In this plan, CM gives MORNING and CV gives EVENING; the statement without a dosage and
        // the hint fall under MISC.
        assertEquals(
            listOf(MedicationDaytime.MORNING, MedicationDaytime.EVENING, MedicationDaytime.MISC, MedicationDaytime.MISC),
            items.map { it.medicationDaytime }
        )
        // The second stmt1 item carries the CV dosage of 2.0 pieces.
        assertEquals("2 Stück", items[1].displayDosage)
    }

    @Test
    fun rowsAreGroupedByDaytimeWithSelfAddedMedicationsUnderTheirOwnHeading() {
        // A medication with no display name of its own, dosed once with CM, so it lands in the
        // morning.
        val selfAdded = mapper.mapSelfAddedItems(
            MedicationItem(localIdentifier = "med-9", identifier = "med-9", tradeName = "Ibuprofen 400", pzn = "01234567"),
            statement("medstmt0", null, dosage("CM", 1.0)),
            emptyList(),
            dosage("CM", 1.0)
        )

        val rows = ActiveMedicationAdapterMapper.toRowItems(planItems() + selfAdded)

        // Reduces each row to a token: the daytime name for a section, "self-added" for the
        // self-added heading, and the identifier, or "hint", for a medication.
        val shape = rows.map {
            when (it) {
                is ActiveMedicationRowItem.Section -> it.medicationDaytime.name
                ActiveMedicationRowItem.SelfAddedSection -> "self-added"
                is ActiveMedicationRowItem.Medication -> it.item.identifier ?: "hint"
            }
        }
        // Within a daytime the rows run newest first (the list is reversed).
        assertEquals(listOf("MORNING", "stmt1", "self-added", "med-9", "EVENING", "stmt1", "MISC", "hint", "stmt2"), shape)
        // `altTitle` comes from the trade name and the title stays null, since the medication is
        // in no plan list.
        val selfAddedRow = rows.filterIsInstance<ActiveMedicationRowItem.Medication>().single { it.item.isSelfAdded }.item
        assertEquals("Ibuprofen 400", selfAddedRow.altTitle)
        assertEquals("1 Stück", selfAddedRow.displayDosage)
        assertNull(selfAddedRow.title)
        // No dosage uses noon, so no NOON section is created.
        assertTrue(rows.none { it is ActiveMedicationRowItem.Section && it.medicationDaytime == MedicationDaytime.NOON })
    }
}
