package com.ibm.ega.android.medication

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.medication.converter.createWithSelfAddedMedication
import com.ibm.ega.android.medication.converter.selfAddedMedicationIds
import com.ibm.ega.android.medication.converter.withSelfAddedMedicationAdded
import com.ibm.ega.android.medication.converter.withSelfAddedMedicationRemoved
import com.ibm.ega.android.medication.models.medication.item.Composition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.threeten.bp.ZonedDateTime

/**
 * The composition that holds the user's self-added (active) medications with their dosage: adding,
 * re-dosing and removing medications.
 */
class SelfAddedMedicationCompositionTest {

    private val march = Period(ZonedDateTime.parse("2026-03-01T00:00:00Z"), null)
    private val april = Period(ZonedDateTime.parse("2026-04-01T00:00:00Z"), null)
    private val once = listOf(Dosage(text = "1-0-0"))
    private val twice = listOf(Dosage(text = "1-0-1"))

    @Test
    fun addingAKnownMedicationOnlyReplacesItsDosageAndPeriod() {
        val stored = Composition.createWithSelfAddedMedication("med-1", march, once)
            .copy(identifier = "comp-1", serverFlag = ServerFlag.Synced(revision = "3"))

        val withSecond = stored.withSelfAddedMedicationAdded("med-2", march, once)
        val redosed = withSecond.withSelfAddedMedicationAdded("med-1", april, twice)

        assertEquals(listOf("med-1"), stored.selfAddedMedicationIds())
        assertEquals(listOf("med-1", "med-2"), withSecond.selfAddedMedicationIds().sorted())
        // the second medication joins the one list of the composition, no second section is made
        assertEquals(1, withSecond.section.size)
        assertEquals(2, withSecond.contained.filterIsInstance<ListItem>().single().entry.size)
        // the composition's patient is kept once
        assertEquals(1, withSecond.contained.filterIsInstance<Patient>().size)
        val statements = redosed.contained.filterIsInstance<MedicationStatement>()
        assertEquals(2, statements.size)
        // each statement has its own id, so the list can tell them apart
        assertEquals(2, statements.map { it.id }.distinct().size)
        // each statement (the first made with the composition, the second added) is about the composition's patient
        assertEquals(listOf("#pat0", "#pat0"), statements.map { it.subject?.reference })
        val med1 = statements.single { it.reasonCode?.text == "med-1" }
        assertEquals(twice, med1.dosage)
        assertEquals(april, med1.effectivePeriod)
        // a changed composition is stored as a new one
        assertEquals("NONE", redosed.identifier)
        assertEquals(ServerFlag.Empty, redosed.serverFlag)
    }

    @Test
    fun removingTheLastMedicationLeavesNoComposition() {
        val both = Composition.createWithSelfAddedMedication("med-1", march, once).withSelfAddedMedicationAdded("med-2", march, once)

        val withoutFirst = both.withSelfAddedMedicationRemoved("med-1")!!

        assertEquals(listOf("med-2"), withoutFirst.selfAddedMedicationIds())
        assertEquals(1, withoutFirst.section.size)
        // the list points at the remaining statement only
        assertEquals(withoutFirst.contained.filterIsInstance<MedicationStatement>().map { it.toReference() }, withoutFirst.contained.filterIsInstance<ListItem>().single().entry)
        assertNull(withoutFirst.withSelfAddedMedicationRemoved("med-2"))
    }
}
