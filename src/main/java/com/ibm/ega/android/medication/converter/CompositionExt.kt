/*
 * Builds and edits a Composition that stores self-added medications as contained resources. These
 * resources are a patient, medication statements, a list item whose entries reference the
 * statements, and sections that reference the list. Creation makes one of each with index 0.
 * Adding either updates the dosage and period of a matching statement, or appends a statement with
 * the next free index and links it into the list. Removal drops matching statements, their list
 * references and any emptied list items and sections, and gives null once no statement remains.
 * Every result is a copy with identifier and localIdentifier "NONE" and serverFlag Empty.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.models.medication.selfAddedMedicationId
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.Section
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import org.threeten.bp.ZonedDateTime

/**
 * Wraps an optional reference in a list item with id "list0". A null reference yields an item
 * whose entry list is empty.
 */
private fun createListItem(reference: Reference?) =
    ListItem(
        id = indexedId("list", 0),
        entry = listOfNotNull(reference)
    )

/**
 * The new composition holds "pat0", "medstmt0", "list0" and "p0", and its date is the current
 * time. The author list is null when the practitioner yields no reference.
 */
fun Composition.Companion.createWithSelfAddedMedication(
    medicationId: String,
    period: Period,
    dosage: List<Dosage>
): Composition {
    val patient = createPatient()
    val medicationStatement =
        createMedicationStatement(
            patient,
            medicationId,
            period,
            dosage
        )
    // Links are built bottom-up: the list entry points at the statement and the section points at
    // the list, so each resource must exist before it is referenced.
    val listItem = createListItem(medicationStatement.toReference())
    val containedPractitioner = ContainedPractitioner(id = indexedId("p", 0))
    return Composition(
        section = listOf(createSection(listItem)),
        contained = listOf(listItem, medicationStatement, patient, containedPractitioner),
        subject = patient.toReference(),
        date = ZonedDateTime.now(),
        authorReference = containedPractitioner.toReference()?.let { listOf(it) },
        identifier = "NONE",
        localIdentifier = "NONE",
        serverFlag = ServerFlag.Empty
    )
}

/**
 * Follows the order of contained and skips statements whose selfAddedMedicationId is null.
 */
fun Composition.selfAddedMedicationIds(): List<String> {
    return contained.filterIsInstance<MedicationStatement>().mapNotNull { it.selfAddedMedicationId() }
}

fun Composition.withSelfAddedMedicationAdded(
    medicationId: String,
    period: Period,
    dosage: List<Dosage>
): Composition {
    // Edits go into these mutable copies so the receiver stays unchanged; the local addToList also
    // writes into them.
    val containedList = contained.toMutableList()
    val sectionList = section.toMutableList()

    // Adds the statement reference to the existing list item, or creates a new list item with its own section
    fun addToList(medicationStatement: MedicationStatement) {
        val statementReference = medicationStatement.toReference()
        // Only the first contained list item is extended. For example, list0 with [medstmt0]
        // becomes [medstmt0, medstmt1], and its copy moves to the end of contained. A new list
        // item and section are made only when none exists, because also returns the non-null item
        // and skips run.
        contained.filterIsInstance<ListItem>().firstOrNull()
            ?.also { oldListItem ->
                containedList.remove(oldListItem)
                containedList.add(oldListItem.copy(entry = oldListItem.entry + listOfNotNull(statementReference)))
            } ?: run {
            val newListItem = createListItem(statementReference)
            containedList.add(newListItem)
            sectionList.add(createSection(newListItem))
        }
    }

    // Only the first statement with this id is updated, even if several match.
    val medicationToRemove = contained.filterIsInstance<MedicationStatement>().find {
        it.selfAddedMedicationId() == medicationId
    }
    if (medicationToRemove != null) {
        containedList.remove(medicationToRemove)
        // The updated copy is appended, so its position in contained changes.
        containedList.add(medicationToRemove.copy(dosage = dosage, effectivePeriod = period))
    } else {
        // Reuses the first contained patient when there is one.
        val patient = contained.filterIsInstance<Patient>().firstOrNull() ?: createPatient()
        // The index is the smallest n for which "medstmt<n>" is not yet a contained id. With
        // medstmt0 and medstmt2 present, the new statement gets medstmt1.
        val medicationStatement = createMedicationStatement(
            patient,
            medicationId,
            period,
            dosage,
            generateSequence(0) { it + 1 }.first { index -> contained.none { it.id == indexedId("medstmt", index) } }
        )
        addToList(medicationStatement)
        // A patient created here is added only because none was contained; a reused patient is not
        // added twice.
        if (patient !in contained) containedList.add(patient)
        containedList.add(medicationStatement)
    }

    // Section and contained take the edited lists, and meta is cleared alongside the reset
    // identifiers and flag.
    val result = copy(
        section = sectionList,
        contained = containedList,
        identifier = "NONE",
        localIdentifier = "NONE",
        meta = null,
        serverFlag = ServerFlag.Empty
    )
    return result
}

fun Composition.withSelfAddedMedicationRemoved(medicationId: String): Composition? {
    // Keeps only section entries found in references and returns null when none remain, so the
    // caller drops that section.
    fun Section.retainMedicationRefs(references: List<Reference?>) =
        entry.filter { it in references }.takeIfNotEmpty()?.let { copy(entry = it) }

    // The list entries point at the statements, so the removed statements' references are dropped from them
    val removedReferences = contained.filter { it is MedicationStatement && it.selfAddedMedicationId() == medicationId }.map { it.toReference()?.reference }
    // Returns null when no medication statement is left; list items without entries are dropped
    val resources = contained.filterNot { it is MedicationStatement && it.selfAddedMedicationId() == medicationId }
        .takeIf { list ->
            list.any { it is MedicationStatement }
        }?.mapNotNull { fhirResource ->
            if (fhirResource is ListItem) {
                // Drops list entries that point at removed statements; a list item left with no
                // entries is removed entirely.
                fhirResource.entry.filterNot { reference -> reference.reference in removedReferences }.takeIfNotEmpty()?.let {
                    fhirResource.copy(entry = it)
                }
            } else {
                fhirResource
            }
        }

    if (resources == null) return null

    // References to the surviving list items; sections that point only at dropped lists are
    // removed below.
    val list = resources.filterIsInstance<ListItem>().map { it.toReference() }

    return copy(
        section = section.mapNotNull { section ->
            section.retainMedicationRefs(list)
        },
        contained = resources,
        identifier = "NONE",
        localIdentifier = "NONE",
        meta = null,
        serverFlag = ServerFlag.Empty
    )
}

/**
 * Always the same id, "pat0", so any composition built here has at most one such patient.
 */
private fun createPatient() = Patient(indexedId("pat", 0), name = listOf(HumanName(family = "")))

private fun createMedicationStatement(
    patient: Patient,
    medicationId: String,
    period: Period,
    dosage: List<Dosage>,
    index: Int = 0
): MedicationStatement {
    // The id is "medstmt<index>"; subject is the patient's local reference. The medication id
    // travels as the reasonCode text.
    val medicationStatementId = indexedId("medstmt", index)
    // medicationReference is an empty Reference, status is ACTIVE and taken is NA for every
    // statement made here.
    return MedicationStatement(
        resourceType = FhirResourceType.MEDICATION_STATEMENT.resourceType,
        id = medicationStatementId,
        medicationReference = Reference(),
        status = MedicationStatement.Companion.Status.ACTIVE.value,
        dosage = dosage,
        effectivePeriod = period,
        reasonCode = ReasonCode(CodeableConceptItem(emptyList(), text = medicationId)),
        subject = patient.toReference(),
        taken = MedicationStatement.Companion.Taken.NA.value
    )
}

/**
 * A list item without a reference gives a section with no entries.
 */
private fun createSection(listItem: ListItem) =
    Section(SectionCodeableConcept.SECTION_CODEABLE_CONCEPT_MEDICATION, "", listOfNotNull(listItem.toReference()))

/**
 * Joins prefix and index without a separator, e.g. ("medstmt", 2) gives "medstmt2".
 */
private fun indexedId(prefix: String, index: Int): String {
    return "$prefix$index";
}
