/*
 * Turns a Composition paired with a list of medications into a MedicationPlan, in one direction
 * only. The to method copies the composition's header fields and converts each section. Section
 * entries are resolved by id against the composition's contained resources, then split by type
 * into lists, observations and allergy intolerances. Each list's own entries are resolved against
 * contained again and kept only when they are MedicationStatements. Each statement is matched to
 * the medication whose identifier equals its medicationReference id. The from method always throws
 * NotImplementedError.
 */
package com.ibm.ega.medicationplanxml.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.Section
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter class mapping responses containing [Composition] objects to [MedicationPlan] items.
 *
 * @constructor Inject constructor.
 *
 * @see [ModelConverter]
 */
@Singleton
class CompositionMedicationPlanConverter @Inject constructor() :
    ModelConverter<Pair<Composition, List<MedicationForMedicationPlan>>, MedicationPlan> {

    override fun from(objOf: MedicationPlan): Pair<Composition, List<MedicationForMedicationPlan>> =
        throw NotImplementedError("Converting a MedicationPlan back into a FHIR representation is not supported.")

    /**
     * The pair's second element is used only for statement-to-medication matching. An empty author
     * or patient list yields null for that field, since only the first element is taken.
     */
    override fun to(objFrom: Pair<Composition, List<MedicationForMedicationPlan>>): MedicationPlan =
        with(objFrom.first) {
            MedicationPlan(
                author = author.firstOrNull(),
                date = date,
                status = status,
                patient = patient.firstOrNull(),
                title = title,
                identifier = identifier,
                section = section.map { convertSection(it, contained, objFrom.second) },
                language = language,
                version = versionBMP,
                patchNumber = patchNumberBMP,
                period = period,
                pageCount = pageCountBMP,
                barcodes = barcodes
            )
        }

    /**
     * entries keeps every resolved resource in reference order. lists, observations and
     * allergyIntolerances are type-filtered views of that same list, so resources of any other
     * type appear only in entries.
     */
    private fun convertSection(
        section: Section,
        contained: List<FhirResource>,
        medicationPlanMedications: List<MedicationForMedicationPlan>
    ): MedicationPlan.Section =
        resolveReferences(section.entry, contained).let { resolved ->
            MedicationPlan.Section(
                title = section.title,
                code = section.code,
                entries = resolved,
                lists = resolved.filterIsInstance<ListItem>()
                    .map { convertListItem(it, contained, medicationPlanMedications) },
                observations = resolved.filterIsInstance<Observation>(),
                allergyIntolerances = resolved.filterIsInstance<AllergyIntolerance>()
            )
        }

    /**
     * Entries with no contained match, or whose match is not a MedicationStatement, are dropped
     * without error. For example, three entries, where one id is missing and one resolves to an
     * Observation, give a single statement.
     */
    private fun convertListItem(
        listItem: ListItem,
        contained: List<FhirResource>,
        medicationPlanMedications: List<MedicationForMedicationPlan>
    ): MedicationPlan.StatementList =
        MedicationPlan.StatementList(
            title = listItem.title,
            code = listItem.code,
            statements = listItem.entry.mapNotNull { item ->
                contained.firstOrNull { it.id == item.id }?.let {
                    (it as? MedicationStatement)?.let { statement ->
                        convertStatement(
                            statement,
                            medicationPlanMedications
                        )
                    }
                }
            }
        )

    /**
     * If no medication identifier equals the reference id, medication is null. When several
     * medications match, the first in list order wins.
     */
    private fun convertStatement(
        medicationStatement: MedicationStatement,
        medicationPlanMedications: List<MedicationForMedicationPlan>
    ): MedicationPlan.Statement =
        MedicationPlan.Statement(
            medication = medicationPlanMedications.firstOrNull { it.identifier == medicationStatement.medicationReference.id },
            dosage = medicationStatement.dosage,
            reasonCode = medicationStatement.reasonCode
        )

    private fun resolveReferences(
        toResolve: List<Reference>,
        contained: List<FhirResource>
    ): List<FhirResource> =
        mutableListOf<FhirResource>().apply {
            // References with no matching contained id are skipped, and a repeated reference adds
            // the same resource twice. If contained holds duplicate ids, the first occurrence is
            // used.
            toResolve.forEach { reference ->
                contained.firstOrNull { it.id == reference.id }?.let(this::add)
            }
        }
}
