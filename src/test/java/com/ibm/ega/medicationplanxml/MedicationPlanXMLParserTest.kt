/*
 * Feeds the two pages of one medication plan to the parser out of order and checks that it reports
 * the missing page and then completeness. It converts the merged pages, together with their raw
 * XML strings, into a composition and a medication list. A second test drives one parser through
 * the refusals it raises for a page of another plan, a repeated page, an unsupported version,
 * truncated XML and a page after completion. Pages come from one helper that varies only the page
 * number, rows, plan identifier and version, so each refused page differs from an accepted one in
 * a single attribute.
 */
package com.ibm.ega.medicationplanxml

import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParser
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A scanned medication plan (BMP data matrix XML) through the module's parser and its conversion to
 * the composition and medications that the import uploads.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanXMLParserTest {

    /**
     * Attribute a carries the page number and z a page count of two, so every page claims to
     * belong to a two-page plan; U defaults to one shared identifier, so pages built with defaults
     * belong together.
     */
    private fun page(number: Int, rows: String, guid: String = "0A1B2C3D4E5F60718293A4B5C6D7E8F9", version: String = "026") =
        """<MP v="$version" U="$guid" l="de-DE" a="$number" z="2"><P g="Erika" f="Mustermann" s="W" egk="A123456789"/>""" +
            """<A n="Praxis Dr. Hausarzt" t="2026-03-01T09:00:00"/>$rows</MP>"""

    /**
     * The m and v attributes on this row become the two dosages asserted as "Morgens" and
     * "Abends", and r becomes the reason code.
     */
    private val first = page(1, """<S><M p="1016092" a="Ibuprofen 400" f="FTA" m="1" v="1" r="Schmerzen"/></S>""")
    /**
     * The section carries a code, which gives this page's list a title; its seven-digit PZN comes
     * back padded to eight digits.
     */
    private val second = page(2, """<S c="411"><M p="4877970" a="Pantoprazol 20" m="1"/></S>""")

    @Test
    fun aTwoPagePlanIsMergedAndConvertedToACompositionWithItsMedications() {
        val parser = MedicationPlanXMLParser()
        // Page 2 is parsed first, so missingPages reports only page 1 and the plan is not yet
        // complete; pages are accepted in any order.
        parser.parsePage(second)
        assertEquals(listOf(1), parser.missingPages())
        assertFalse(parser.isComplete())
        parser.parsePage(first)
        assertTrue(parser.isComplete())

        // The converter takes a pair of the merged plan and the raw page strings, and the raw
        // strings reappear as the composition's barcodes in page order.
        val result = MedicationPlanCompositionConverter().to(parser.mergePages() to listOf(first, second))

        val composition = result.composition
        assertEquals("Mustermann", composition.patient.single().name.single().family)
        // The version string "026" is read as the number 26.
        assertEquals(26, composition.versionBMP)
        assertEquals(2, composition.pageCountBMP)
        assertEquals(listOf(first, second), composition.barcodes)
        assertEquals(listOf("Ibuprofen 400", "Pantoprazol 20"), result.medication.map { it.medicationForMedicationPlan.tradeName })
        // A leading zero pads each PZN to eight digits, for example "1016092" becomes "01016092".
        assertEquals(listOf("01016092", "04877970"), result.medication.map { it.medicationForMedicationPlan.pzn })
        val ibuprofen = result.medication.first().medicationStatement
        assertEquals(listOf("Morgens", "Abends"), ibuprofen.dosage.map { it.timing?.code?.text })
        assertEquals("Schmerzen", ibuprofen.reasonCode?.text)
        // page 2's rows stand under the "as needed" heading of code 411
        val lists = composition.contained.filterIsInstance<ListItem>()
        // The first section has no code, so its list has no title; the two lists with one entry
        // each show that rows stay split by their section.
        assertEquals(listOf(null, "Bedarfsmedikation"), lists.map { it.title })
        assertEquals(listOf(1, 1), lists.map { it.entry.size })
    }

    @Test
    fun pagesOfAnotherPlanTwiceTheSamePageAndUnsupportedVersionsAreRefused() {
        // The parser already holds page 1, so the refusals below are judged against that state.
        val parser = MedicationPlanXMLParser().apply { parsePage(first) }

        // This page 2 would otherwise be accepted and differs only in its plan identifier.
        assertRefused<MedicationPlanXMLParserException.DifferentPlansException> { parser.parsePage(page(2, "", guid = "FF")) }
        assertRefused<MedicationPlanXMLParserException.DuplicatePageException> { parser.parsePage(first) }
        // A fresh parser is used, so the version is the only fault.
        assertRefused<MedicationPlanXMLParserException.UnsupportedVersionException> { MedicationPlanXMLParser().parsePage(page(1, "", version = "027")) }
        // The tag is left unterminated, so the XML cannot be read at all.
        assertRefused<MedicationPlanXMLParserException.DeserializeException> { MedicationPlanXMLParser().parsePage("<MP v=\"026\"") }
        // Accepting page 2 completes the plan, and sending page 2 again then raises the completion
        // refusal rather than the duplicate one.
        parser.parsePage(second)
        assertRefused<MedicationPlanXMLParserException.MedicationPlanCompleteException> { parser.parsePage(second) }
    }

    /**
     * The type parameter is reified so that `is T` can be checked at runtime; if the block does
     * not throw, error is null and the message reports "got null".
     */
    private inline fun <reified T : Throwable> assertRefused(block: () -> Unit) {
        val error = runCatching(block).exceptionOrNull()
        assertTrue("expected ${T::class.simpleName}, got $error", error is T)
    }
}
