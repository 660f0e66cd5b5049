/*
 * Turns medication statements, medication plan compositions, self-added medications and list items
 * into ActiveMedicationItem values for the active medication list. Titles come from
 * findTitleByReference, which looks for the list whose entries reference a statement or medication
 * id and skips the generic list titles in ignoredTitles. mapAsHints reuses that same ignore list
 * to turn lists without entries into hint items. Fallback display names come from
 * describeMedication, which tries several medication fields in turn. The class keeps no mutable
 * state, and the practitioner converter only turns the first contained author into a practitioner.
 */
package com.ibm.health.ega.ui.medication.list.presentation

import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ui.util.takeIfNotBlank

import java.text.DecimalFormat
import java.util.Locale

/**
 * Maps FHIR® medication objects to active medication items for display.
 */
class ActiveMedicationMapper(
    private val practitionerConverter: ContainedToResourcePractitionerConverter,
) {

    /**
     * Returns the first non-empty value in this order: trade name, display of the first coding,
     * then either the single ingredient's text or the form text followed by the PZN. A null
     * medication gives null.
     */
    private fun describeMedication(medication: MedicationForMedicationPlan?): String? {
        medication?.tradeName?.takeIf { it.isNotEmpty() }?.let {
            return it
        }
        // Without a trade name, fall back to the display of the first coding
        medication?.code?.coding?.firstOrNull()?.display?.takeIf { it.isNotEmpty() }?.let {
            return it
        }

        // With exactly one ingredient, its text is returned as is, so form text and PZN are not
        // consulted even when that text is empty.
        if (medication?.ingredient?.size == 1) {
            return medication.ingredient.first().itemCodeableConcept.text
        } else {
            medication?.form?.text?.takeIf { it.isNotEmpty() }?.let {
                return it
            }
            // The PZN is wrapped in a fixed label, so PZN 123 gives "Pharmazentralnummer (PZN):
            // 123*".
            medication?.code?.pzn?.takeIf { it.isNotEmpty() }?.let {
                return "Pharmazentralnummer (PZN): $it*"
            }
        }
        return null
    }

    /**
     * For statements without medication details, only the id, the list title and the reference
     * display (as altTitle) are filled.
     */
    fun mapForMedicationPlan(
        statement: MedicationStatement,
        listItems: List<ListItem> = emptyList(),
    ) = ActiveMedicationItem(
        identifier = statement.id,
        isSelfAdded = false,
        title = findTitleByReference(listItems, statement.id),
        altTitle = statement.medicationReference.display
    )

    /**
     * Puts the dosage's patient instruction first, then every note text of the statement, joined
     * with ", ". With neither present, the result is an empty string.
     */
    private fun buildInstructions(
        dosage: Dosage,
        statement: MedicationStatement,
    ): String {
        val list = mutableListOf<String>()
        dosage.patientInstruction?.let {
            list += it
        }
        statement.note.forEach {
            list += it.text
        }
        return list.joinToString()
    }

    /**
     * Prefers the statement's reference display. Only when that is null or empty is
     * describeMedication used, and that call may still return null.
     */
    private fun resolveDisplayName(
        statement: MedicationStatement,
        medication: MedicationForMedicationPlan,
    ): String? {
        return statement.medicationReference.display.takeUnless { it.isNullOrEmpty() }
            ?: describeMedication(
                medication
            )
    }

    /**
     * Each ingredient becomes its text and numerator text separated by a space, and ingredients
     * are joined with ", ". For example, texts "A" and "B" with amounts "5" and "10" give "A 5, B
     * 10".
     */
    private fun joinIngredients(medication: MedicationForMedicationPlan): String {
        return medication.ingredient.joinToString { ingredient ->
            "${ingredient.itemCodeableConcept.text} ${ingredient.amount?.numerator?.text}"
        }
    }

    /**
     * The form text is shown only for the MISC daytime. Every other section gets null, so no
     * dosage form is displayed there.
     */
    private fun getMiscFormText(
        sectionType: MedicationDaytime,
        medication: MedicationForMedicationPlan,
    ) =
        if (sectionType == MedicationDaytime.MISC) {
            medication.form?.text
        } else null

    /**
     * Builds one item for a statement and one of its dosages. Fields from the medication become
     * null when it is absent, and the identifier then falls back to the statement id.
     * isPrescriptionOnly is true only when isOverTheCounter is exactly false, so an unknown value
     * counts as not prescription-only.
     */
    fun mapForMedicationPlan(
        author: List<ContainedPractitioner>,
        statement: MedicationStatement,
        medication: MedicationForMedicationPlan?,
        listItems: List<ListItem>,
        dosage: Dosage,
    ) = ActiveMedicationItem(
        dosage = dosage,
        dosageForm = medication?.run {
            // The daytime is derived from the dosage, so the same medication shows its form only
            // under the dosage that maps to MISC.
            getMiscFormText(MedicationDaytime.from(dosage), this)
        },
        practitioner = author.firstOrNull()?.let {
            practitionerConverter.to(it)
        },
        packageSize = medication?.`package`?.content?.firstOrNull()?.let {
            it.itemCodeableConcept.text.takeIfNotBlank()
                ?: it.amount?.let { amount -> DecimalFormat("0.###").format(amount.value) }
        },
        identifier = medication?.identifier ?: statement.id,
        title = findTitleByReference(listItems, statement.id),
        isPrescriptionOnly = medication?.isOverTheCounter == false,
        manufacturer = medication?.manufacturer?.name,
        hint = buildInstructions(dosage, statement),
        substance = medication?.let { joinIngredients(it) },
        pzn = medication?.pzn,
        altTitle = medication?.let { resolveDisplayName(statement, medication) },
        isSelfAdded = false
    )

    /**
     * Walks sections, then their lists, then their statements, in order, so the result keeps the
     * plan's document order. A copy of the collected list is returned as a read-only list.
     */
    fun mapForMedicationProtocol(
        composition: MedicationPlan
    ): List<ActiveMedicationItem> {
        return mutableListOf<ActiveMedicationItem>()
            .apply {
                composition.section.forEach { section ->
                    section.lists.forEach { statementList ->
                        statementList.statements.forEach { statement ->
                            addMedicationItem(
                                statement = statement,
                                statementList = statementList,
                                result = this
                            )
                        }
                    }
                }
            }.toList()
    }

    internal fun addMedicationItem(
        statement: MedicationPlan.Statement,
        result: MutableList<ActiveMedicationItem>,
        statementList: MedicationPlan.StatementList,
    ) {
        // One item is added per statement. Its altTitle is the list title when present,
        // otherwise the medication description.
        if (statement.dosage.isEmpty()) { // without dosage one item per statement, described by its list title if present
            result.add(
                ActiveMedicationItem(
                    identifier = statement.medication?.identifier,
                    isSelfAdded = false,
                    altTitle = if (statementList.title.isNullOrEmpty()) {
                        describeMedication(statement.medication)
                    } else statementList.title
                )
            )
        } else {
            // One item per dosage, so a statement with three dosages yields three items sharing id
            // and altTitle.
            statement.dosage.forEach {
                // In this branch the list title is never used. altTitle always comes from
                // describeMedication, even when statementList has a title.
                result.add(
                    ActiveMedicationItem(
                        identifier = statement.medication?.identifier,
                        isSelfAdded = false,
                        altTitle = describeMedication(statement.medication),
                        dosage = it
                    )
                )
            }
        }
    }

    /**
     * Builds an item for a medication the user added. The title is looked up by the medication's
     * identifier, not the statement id, and altTitle falls back to the statement's reference
     * display when there is no trade name. Unlike joinIngredients, substances are joined with
     * single spaces.
     */
    fun mapSelfAddedItems(
        medicationItem: MedicationItem,
        statement: MedicationStatement,
        listItems: List<ListItem>,
        dosage: Dosage? = null,
    ) = ActiveMedicationItem(
        identifier = medicationItem.identifier,
        title = findTitleByReference(listItems, medicationItem.identifier),
        altTitle = medicationItem.tradeName ?: statement.medicationReference.display,
        isPrescriptionOnly = medicationItem.isOverTheCounter == false,
        manufacturer = medicationItem.manufacturer,
        substance = medicationItem.ingredients.ingredients.joinToString(" "),
        packageSize = medicationItem.packageSize?.text,
        packageQuantity = medicationItem.quantity?.text,
        pzn = medicationItem.pzn,
        dosage = dosage,
        effectivePeriod = statement.effectivePeriod,
        isSelfAdded = true
    )


    /**
     * Hints keep the order of listItems, and their altTitle may be null when the list has no
     * title.
     */
    fun mapAsHints(listItems: List<ListItem>): List<ActiveMedicationItem> {
        return mutableListOf<ActiveMedicationItem>().apply {
            // Only list items with no entries become hints, ignored titles are dropped, and the
            // title is carried in altTitle.
            listItems.filter { it.entry.isEmpty() }.forEach { listItem ->
                if (isIgnoredTitle(listItem.title).not()) {
                    add(
                        ActiveMedicationItem(
                            identifier = null,
                            isSelfAdded = false,
                            altTitle = listItem.title,
                            isJustHint = true
                        )
                    )
                }
            }
        }
    }

    /**
     * An entry matches when its reference is "#" followed by the id; for id "m1", that is "#m1".
     * Lists with ignored titles are skipped, the last match wins, and its title gets an upper-case
     * first letter. A null or empty id returns null without scanning.
     */
    private fun findTitleByReference(listItems: List<ListItem>, id: String?): String? {
        return if (id.isNullOrEmpty()) {
            null
        } else {
            listItems
                .lastOrNull { listItem ->
                    listItem.entry.any { listItemEntry ->
                        listItemEntry.reference == "#$id"
                    } && !isIgnoredTitle(listItem.title)
                }
                ?.title
                ?.capitalize()
        }
    }

    /**
     * Lowercasing with Locale.ROOT makes the check case-insensitive, so "Dauermedikation" is
     * ignored. A null title is looked up as null, which is not in the list, so it counts as not
     * ignored.
     */
    private fun isIgnoredTitle(itemTitle: String?): Boolean {
        return ignoredTitles.contains(itemTitle?.lowercase(Locale.ROOT))
    }

    companion object {
        /**
         * All entries are lowercase, because isIgnoredTitle compares them against lowercased
         * titles. Both findTitleByReference and mapAsHints rely on this list.
         */
        private val ignoredTitles = listOf(
            "bedarfsmedikation",
            "dauermedikation",
            "fremdmedikation",
            "facharztmedikation",
            "akutmedikation",
            "intramuskuläre anwendung",
            "besondere anwendung",
            "intravenöse anwendung",
            "anwendung unter die haut",
            "fertigspritze",
            "selbstmedikation",
            "allergiehinweise",
            "wichtige hinweise",
            "wichtige angaben",
            "sehr wichtige angaben",
            "zusätzliche maßnahmen",
            "zu besonderen zeiten anzuwendende medikamente",
            "zeitlich befristet anzuwendende medikamente"
        )
    }
}
