/*
 * Models a medication plan as immutable value types nested three deep: the plan holds sections,
 * each section holds statement lists, and each list holds statements pairing a medication with its
 * dosages and reason. Generated equals, hashCode and copy cover every constructor property.
 */
package com.ibm.ega.medicationplanxml.models.item

import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.ContainedPractitioner
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.ListItemCodeableConcept
import com.ibm.ega.android.communication.models.items.Observation
import com.ibm.ega.android.communication.models.items.Patient
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.ReasonCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.SectionCodeableConcept
import com.ibm.health.common.annotations.KeepFields
import org.threeten.bp.ZonedDateTime

/**
 * Date, status and title are required, while the other scalar fields may be null; section and
 * barcodes are non-null lists, so having none means an empty list.
 */
data class MedicationPlan(
    val author: ContainedPractitioner?,
    val date: ZonedDateTime,
    val status: String,
    val patient: Patient?,
    val title: String,
    val identifier: String?,
    val language: String?,
    val section: List<Section>,
    val version: Int?,
    val patchNumber: Int?,
    val period: Period?,
    val pageCount: Int?,
    val barcodes: List<String>
) : KeepFields {
    /**
     * Only title, code and lists are written out; entries, observations and allergy intolerances
     * still count in equals and hashCode.
     */
    data class Section(
        val title: String?,
        val code: SectionCodeableConcept?,
        @Transient // excluded from serialization
        val entries: List<FhirResource>,
        val lists: List<StatementList>,
        @Transient // excluded from serialization
        val observations: List<Observation>,
        @Transient // excluded from serialization
        val allergyIntolerances: List<AllergyIntolerance>
    ) : KeepFields

    data class StatementList(
        val title: String?,
        val code: ListItemCodeableConcept?,
        val statements: List<Statement>
    ) : KeepFields

    /**
     * Medication and reasonCode may be null and dosage may be empty.
     */
    data class Statement(
        val medication: MedicationForMedicationPlan?,
        val dosage: List<Dosage>,
        val reasonCode: ReasonCode?
    ) : KeepFields

}
