/*
 * Converts medication statements between the MedicationStatement model and MedicationStatementDTO
 * in both directions. Nested values go to injected converters, and plain strings are encoded or
 * decoded as Base64 values. On the way out, the model's single reason code is wrapped in a
 * one-element list. On the way in, only the first reason code is kept, so extra codes are lost on
 * a round trip. Incoming DTOs must carry a medication reference and a subject, and missing scalar
 * fields fall back to fixed defaults.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.dto.AnnotationDTO
import com.ibm.ega.android.communication.models.dto.MedicationStatementDTO
import com.ibm.ega.android.communication.models.items.Annotation
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.ReasonCode
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for medication statement.
 */
@Singleton
class MedicationStatementConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val dosageConverter: DosageConverter,
    private val extensionConverter: ExtensionConverter,
    private val patientConverter: PatientConverter,
    private val periodConverter: PeriodConverter,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<MedicationStatementDTO, MedicationStatement> {

    /**
     * Status and taken are always encoded. Subject, effectivePeriod, reasonCode and dateAsserted
     * stay null when the model leaves them null.
     */
    override fun from(objOf: MedicationStatement) = MedicationStatementDTO(
        resourceType = objOf.resourceType,
        id = objOf.id,
        medicationReference = referenceConverter.from(objOf.medicationReference),
        subject = objOf.subject?.let { referenceConverter.from(it) },
        status = plainStringToBase64Value(objOf.status),
        dosage = objOf.dosage.map { dosageConverter.from(it) },
        effectivePeriod = objOf.effectivePeriod?.let { periodConverter.from(it) },
        reasonCode = objOf.reasonCode?.let { listOf(codeableConceptConverter.from(it)) },
        taken = plainStringToBase64Value(objOf.taken),
        extension = objOf.extension.map { extensionConverter.from(it) },
        note = objOf.note.map {
            // Only the note text is carried over, encoded into an AnnotationDTO.
            AnnotationDTO(
                plainStringToBase64Value(
                    it.text
                )
            )
        },
        dateAsserted = objOf.dateAsserted?.let { plainStringToBase64Value(it) }
    )

    override fun to(objFrom: MedicationStatementDTO): MedicationStatement {
        // A DTO missing either reference is rejected with MappingException before any field is
        // converted, so no partial MedicationStatement is built.
        if (objFrom.medicationReference == null) {
            throw NetworkError.MappingException("medicationReference is null in MedicationStatementDTO")
        }
        if (objFrom.subject == null) {
            throw NetworkError.MappingException("subject is null in MedicationStatementDTO")
        }

        // resourceType is always set from FhirResourceType.MEDICATION_STATEMENT and never read
        // from the DTO. A missing id, status and taken become "NONE", ACTIVE and NA. Notes whose
        // text is null are skipped.
        return MedicationStatement(
            id = objFrom.id ?: "NONE",
            resourceType = FhirResourceType.MEDICATION_STATEMENT.resourceType,
            medicationReference = referenceConverter.to(objFrom.medicationReference),
            subject = referenceConverter.to(objFrom.subject),
            status = objFrom.status?.decoded ?: MedicationStatement.Companion.Status.ACTIVE.value,
            dosage = objFrom.dosage.orEmpty().map { dosageConverter.to(it) },
            effectivePeriod = objFrom.effectivePeriod?.let { periodConverter.to(it) },
            reasonCode = objFrom.reasonCode?.firstOrNull()?.let { ReasonCode(codeableConceptConverter.to(it)) },
            taken = objFrom.taken?.decoded ?: MedicationStatement.Companion.Taken.NA.value,
            extension = objFrom.extension.orEmpty().map { extensionConverter.to(it) },
            note = objFrom.note.orEmpty().mapNotNull { dto -> dto.text?.decoded?.let(::Annotation) },
            dateAsserted = objFrom.dateAsserted?.decoded
        )
    }
}
