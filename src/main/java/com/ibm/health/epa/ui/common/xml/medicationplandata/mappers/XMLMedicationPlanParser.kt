/*
 * Reads a medication-plan XML stream into a MedicationPlanStructure by building a DOM and copying
 * element attributes into model objects. parseEpaMedicationPlan finds the MP element, reads its
 * attributes, then passes that element to one helper per child kind. The block helper calls the
 * medication, note and recipe helpers for each S element, and each medication calls the ingredient
 * helper. Every attribute goes through getAttributeOrNull, which treats blank as absent, or
 * getRequiredAttribute, which throws EMPParsingException on the first missing required value, so
 * one bad element aborts the whole parse. The class keeps no state between calls, so one instance
 * can be reused.
 */
package com.ibm.health.epa.ui.common.xml.medicationplandata.mappers

import com.ibm.health.epa.ui.common.xml.mapElementOfTag
import com.ibm.health.epa.ui.common.xml.mapListOfTag
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPAdditionalNote
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPBlock
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPDrugAllergy
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPIngredient
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPLastChange
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPMedication
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPPatient
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPPatientExtension
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.EMPRecipe
import com.ibm.health.epa.ui.common.xml.medicationplandata.models.MedicationPlanStructure
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.reflect.KClass
import org.w3c.dom.Document
import org.w3c.dom.Element

class XMLMedicationPlanParser {

    fun parseEpaMedicationPlan(xmlData: InputStream): MedicationPlanStructure {

        val dbf = DocumentBuilderFactory.newInstance()
        // Namespace awareness is needed for getElementsByTagNameNS below to match the MP local
        // name with the "*" namespace wildcard.
        dbf.isNamespaceAware = true
        // Keep external entities and DTDs out where the parser supports these features
        listOf(
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        ).forEach { feature -> runCatching { dbf.setFeature(feature, false) } }
        // The builder takes the factory's settings when it is created, so the features above must
        // be set before this call.
        val dBuilder = dbf.newDocumentBuilder()
        // Malformed XML or a failing stream surfaces here as the parser's own exception, not as
        // EMPParsingException.
        val document: Document = dBuilder.parse(xmlData)

        document.documentElement.normalize()

        // The wildcard matches MP in any namespace; if several exist, the first in document order
        // is used.
        val elem = document.getElementsByTagNameNS("*", "MP").item(0) as Element
        // Required attributes are checked in this order and the first missing or blank one throws,
        // so a plan lacking both v and U reports v.
        val version = elem.getRequiredAttribute("v", MedicationPlanStructure::class)
        val language = elem.getRequiredAttribute("l", MedicationPlanStructure::class)
        val languageCode = elem.getRequiredAttribute("llcs", MedicationPlanStructure::class)
        val countryCode = elem.getRequiredAttribute("lccs", MedicationPlanStructure::class)
        val bmpVersion = elem.getRequiredAttribute("iv", MedicationPlanStructure::class)
        val bmpId = elem.getRequiredAttribute("oid", MedicationPlanStructure::class)
        val bmpName = elem.getRequiredAttribute("on", MedicationPlanStructure::class)
        val storagePath = elem.getRequiredAttribute("so", MedicationPlanStructure::class)
        // ko is optional; an absent or blank value becomes null.
        val ko = elem.getAttributeOrNull("ko")
        val instanceId = elem.getRequiredAttribute("U", MedicationPlanStructure::class)
        // Each child parser receives the MP element itself and looks up its own tag from there.
        val patient = parsePatient(elem)
        val patientExtension = parsePatientExtension(elem)
        val lastChange = parseLastChange(elem)
        val blocks = parseBlocks(elem)
        val drugAllergies = parseDrugAllergies(elem)
        // Arguments are passed by position, so they must follow the constructor's order:
        // instanceId comes second here though it is read last, and drugAllergies precedes blocks.
        return MedicationPlanStructure(
            version,
            instanceId,
            language,
            languageCode,
            countryCode,
            bmpVersion,
            bmpId,
            bmpName,
            storagePath,
            ko,
            patient,
            patientExtension,
            lastChange,
            drugAllergies,
            blocks
        )
    }

    /**
     * g, f, egk, b, s and sd are required. Named arguments are evaluated in source order, so for
     * g="x" with f="" the error is "value for f missing in EMPPatient". The result type allows
     * null when no P element is found.
     */
    private fun parsePatient(root: Element): EMPPatient? = root.mapElementOfTag("P") {
        EMPPatient(
            firstName = it.getRequiredAttribute("g", EMPPatient::class),
            lastName = it.getRequiredAttribute("f", EMPPatient::class),
            title = it.getAttributeOrNull("t"),
            preface = it.getAttributeOrNull("v"),
            nameAffix = it.getAttributeOrNull("z"),
            patientId = it.getRequiredAttribute("egk", EMPPatient::class),
            birthDate = it.getRequiredAttribute("b", EMPPatient::class),
            gender = it.getRequiredAttribute("s", EMPPatient::class),
            genderShouldBePrintable = it.getRequiredAttribute("sd", EMPPatient::class)
        )
    }

    /**
     * Every attribute is optional, so an O element with no attributes yields an extension whose
     * fields are all null rather than failing.
     */
    private fun parsePatientExtension(root: Element): EMPPatientExtension? = root.mapElementOfTag("O") {
        EMPPatientExtension(
            allergies = it.getAttributeOrNull("ai"),
            allergiesShouldBePrintable = it.getAttributeOrNull("aid"),
            pregnant = it.getAttributeOrNull("p"),
            pregnantShouldBePrintable = it.getAttributeOrNull("pd"),
            dateOfBirth = it.getAttributeOrNull("et"),
            breastFeeding = it.getAttributeOrNull("b"),
            breastFeedingShouldBePrintable = it.getAttributeOrNull("bd"),
            weight = it.getAttributeOrNull("w"),
            weightShouldBePrintable = it.getAttributeOrNull("wd"),
            bodyHeight = it.getAttributeOrNull("h"),
            bodyHeightShouldBePrintable = it.getAttributeOrNull("hd"),
            creatinineValue = it.getAttributeOrNull("c"),
            creatinineValueShouldBePrintable = it.getAttributeOrNull("cd"),
            creatinineValueDate = it.getAttributeOrNull("cda"),
            freeText = it.getAttributeOrNull("x"),
            freeTextShouldBePrintable = it.getAttributeOrNull("xd")
        )
    }

    /**
     * Only t and n are required; all address and identifier fields may be null.
     */
    private fun parseLastChange(root: Element): EMPLastChange? = root.mapElementOfTag("A") {
        EMPLastChange(
            lastChangeDate = it.getRequiredAttribute("t", EMPLastChange::class),
            name = it.getRequiredAttribute("n", EMPLastChange::class),
            street = it.getAttributeOrNull("s"),
            zipCode = it.getAttributeOrNull("z"),
            town = it.getAttributeOrNull("c"),
            phoneNumber = it.getAttributeOrNull("p"),
            email = it.getAttributeOrNull("e"),
            lanr = it.getAttributeOrNull("lanr"),
            pharmacyId = it.getAttributeOrNull("idf"),
            hospitalId = it.getAttributeOrNull("kik")
        )
    }

    /**
     * Each U element becomes one allergy; a single U without q throws and aborts the whole plan,
     * not just that entry.
     */
    private fun parseDrugAllergies(root: Element): List<EMPDrugAllergy> = root.mapListOfTag("U") {
        EMPDrugAllergy(
            source = it.getRequiredAttribute("q", EMPDrugAllergy::class),
            substance = it.getAttributeOrNull("su"),
            reaction = it.getAttributeOrNull("re")
        )
    }

    /**
     * Every attribute of a block is optional, but its nested medications, notes and recipe are
     * parsed eagerly, so a missing required value inside any of them fails the block.
     */
    private fun parseBlocks(root: Element): List<EMPBlock> = root.mapListOfTag("S") {
        EMPBlock(
            text = it.getAttributeOrNull("t"),
            subHeadingCode = it.getAttributeOrNull("c"),
            subHeadingCodeSystem = it.getAttributeOrNull("cs"),
            medications = parseMedications(it),
            additionalNotes = parseAdditionalNotes(it),
            recipe = parseRecipes(it)
        )
    }

    /**
     * bmp and hi are required for every medication; all dosage, schedule and date fields are
     * optional.
     */
    private fun parseMedications(root: Element): List<EMPMedication> = root.mapListOfTag("M") {
        EMPMedication(
            bmpEntry = it.getRequiredAttribute("bmp", EMPMedication::class),
            archived = it.getRequiredAttribute("hi", EMPMedication::class),
            pznCodable = it.getAttributeOrNull("ps"),
            pzn = it.getAttributeOrNull("p"),
            name = it.getAttributeOrNull("a"),
            dosage = it.getAttributeOrNull("f"),
            dosageCodable = it.getAttributeOrNull("fs"),
            dosageFreeText = it.getAttributeOrNull("fd"),
            morning = it.getAttributeOrNull("m"),
            midday = it.getAttributeOrNull("d"),
            afternoon = it.getAttributeOrNull("v"),
            night = it.getAttributeOrNull("h"),
            dosageSchemaText = it.getAttributeOrNull("t"),
            dosageUnit = it.getAttributeOrNull("du"),
            dosageCode = it.getAttributeOrNull("dus"),
            dosageText = it.getAttributeOrNull("dud"),
            notes = it.getAttributeOrNull("i"),
            treatmentReason = it.getAttributeOrNull("r"),
            additionalText = it.getAttributeOrNull("x"),
            changeEntryDate = it.getAttributeOrNull("icd"),
            comment = it.getAttributeOrNull("ko"),
            finishDate = it.getAttributeOrNull("ed"),
            initialEntryDate = it.getAttributeOrNull("ied"),
            ingredients = parseIngredients(it)
        )
    }

    /**
     * All ingredient fields are optional, so an empty W element still produces an EMPIngredient
     * with null values.
     */
    private fun parseIngredients(root: Element): List<EMPIngredient> = root.mapListOfTag("W") {
        EMPIngredient(
            name = it.getAttributeOrNull("w"),
            potency = it.getAttributeOrNull("s"),
            potencyStructured = it.getAttributeOrNull("gwe")
        )
    }

    /**
     * The note's text is read from the t attribute, dm from the long-term medication flag.
     */
    private fun parseAdditionalNotes(root: Element): List<EMPAdditionalNote> = root.mapListOfTag("X") {
        // t, hi and bmp are required; a note without one of them throws with EMPAdditionalNote in
        // the message.
        EMPAdditionalNote(
            text = it.getRequiredAttribute("t", EMPAdditionalNote::class),
            archived = it.getRequiredAttribute("hi", EMPAdditionalNote::class),
            bmpEntry = it.getRequiredAttribute("bmp", EMPAdditionalNote::class),
            longtermMedication = it.getAttributeOrNull("dm"),
            finishDate = it.getAttributeOrNull("ed"),
            initialEntryDate = it.getAttributeOrNull("ied"),
            changeEntryDate = it.getAttributeOrNull("icd"),
            comment = it.getAttributeOrNull("ko")
        )
    }

    /**
     * mapElementOfTag yields at most one EMPRecipe per block, even though the method name is
     * plural; t, hi and bmp are required.
     */
    private fun parseRecipes(root: Element): EMPRecipe? = root.mapElementOfTag("R") {
        EMPRecipe(
            text = it.getRequiredAttribute("t", EMPRecipe::class),
            archived = it.getRequiredAttribute("hi", EMPRecipe::class),
            bmpEntry = it.getRequiredAttribute("bmp", EMPRecipe::class),
            additionalText = it.getAttributeOrNull("x"),
            longtermMedication = it.getAttributeOrNull("dm"),
            finishDate = it.getAttributeOrNull("ed"),
            initialEntryDate = it.getAttributeOrNull("ied"),
            changeEntryDate = it.getAttributeOrNull("icd"),
            comment = it.getAttributeOrNull("ko")
        )
    }

    /**
     * DOM getAttribute returns an empty string for a missing attribute, so ifBlank maps absent,
     * empty and whitespace-only values alike to null; for example, hi="  " becomes null.
     */
    private fun Element.getAttributeOrNull(attributeName: String): String? = getAttribute(attributeName).ifBlank { null }

    /**
     * Builds on getAttributeOrNull, so a blank value counts as missing. The class is used only for
     * its simple name in the message, for example "value for hi missing in EMPMedication".
     */
    private fun Element.getRequiredAttribute(
        attributeName: String,
        clasz: KClass<*>
    ): String {
        return getAttributeOrNull(attributeName) ?: throw EMPParsingException("value for $attributeName missing in ${clasz.simpleName}")
    }

    companion object {
        /**
         * Extends IllegalStateException, so callers that catch IllegalStateException also receive
         * these parsing failures.
         */
        class EMPParsingException(message: String) : IllegalStateException(message)
    }
}
