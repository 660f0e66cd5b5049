/*
 * Maps a medication administration between its DTO and its domain form, delegating references, the
 * contained patient, dosage, meta data, extensions and server flag to the injected converters. The
 * status and the effective date-time travel as encoded strings. They are encoded when writing and
 * decoded when reading. Reading a DTO checks every mandatory field first and fails with a
 * MappingException before any sub-converter runs.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.DosageConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.PatientConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.medication.models.medication.dto.DosageExtensionDTO
import com.ibm.ega.android.medication.models.medication.dto.MedicationAdministrationDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [MedicationAdministration]s
 */
@Singleton
class MedicationAdministrationConverter @Inject constructor(
    private val dosageConverter: DosageConverter,
    private val extensionConverter: ExtensionConverter,
    private val metaConverter: MetaConverter,
    private val patientConverter: PatientConverter,
    private val referenceConverter: ReferenceConverter,
    private val serverFlagConverter: ServerFlagConverter
) : ModelConverter<MedicationAdministrationDTO, MedicationAdministration> {

    /**
     * The single contained patient is wrapped in a one-element list, the effective date-time is
     * formatted by toDtoValue and then encoded, and the dosage extensions are always wrapped in a
     * DosageExtensionDTO, even when the list is empty.
     */
    override fun from(objOf: MedicationAdministration): MedicationAdministrationDTO =
        MedicationAdministrationDTO(
            subject = referenceConverter.from(objOf.subject),
            contained = listOf(patientConverter.from(objOf.contained)),
            status = objOf.status.plainStringToBase64Value(),
            medicationReference = referenceConverter.from(objOf.medicationReference),
            effectiveDateTime = objOf.effectiveDateTime?.toDtoValue()?.plainStringToBase64Value(),
            dosage = objOf.dosage?.let { dosageConverter.from(it) },
            null,
            revision = objOf.revision,
            metaInformation = objOf.meta?.let { metaConverter.from(it) },
            _dosage = objOf.dosageExtension
                .map { extensionConverter.from(it) }
                .let { DosageExtensionDTO(it) }
        )

    /**
     * Nested converters may still throw their own errors after these checks pass; only the fields
     * checked here are reported with these messages.
     */
    override fun to(objFrom: MedicationAdministrationDTO): MedicationAdministration {
        // all mandatory fields are validated before anything is converted
        val subject = objFrom.subject
            ?: throw NetworkError.MappingException("subject is null in MedicationAdministrationDTO")
        // An empty contained list is rejected like a null one, because only its first entry is
        // later converted into the patient; further entries are ignored.
        val contained = objFrom.contained?.takeIf { it.isNotEmpty() }
            ?: throw NetworkError.MappingException("contained is null or empty in MedicationAdministrationDTO")
        // status stays encoded until it is decoded while the domain object is built.
        val status = objFrom.status
            ?: throw NetworkError.MappingException("status is null in MedicationAdministrationDTO")
        // This is the last mandatory check; optional fields such as dosage and meta simply become
        // null.
        val medicationReference = objFrom.medicationReference
            ?: throw NetworkError.MappingException("medicationReference is null in MedicationAdministrationDTO")
        // When the DTO has no id, identifier and localIdentifier both fall back to "NONE". serverFlag
        // is derived from the meta and revision pair.
        return MedicationAdministration(
            subject = referenceConverter.to(subject),
            contained = patientConverter.to(contained.first()),
            status = status.decoded,
            medicationReference = referenceConverter.to(medicationReference),
            effectiveDateTime = objFrom.effectiveDateTime?.decoded?.let {
                // The decoded text must carry a zone offset such as "+01:00". A value without one
                // throws a DateTimeParseException, not a MappingException.
                ZonedDateTime.parse(
                    it,
                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                )
            },
            dosage = objFrom.dosage?.let { dosageConverter.to(it) },
            identifier = objFrom.id ?: "NONE",
            localIdentifier = objFrom.id ?: "NONE",
            revision = objFrom.revision,
            meta = objFrom.metaInformation?.let { metaConverter.to(it) },
            dosageExtension = objFrom._dosage?.extension?.map { extensionConverter.to(it) } ?: emptyList(),
            serverFlag = serverFlagConverter.to(objFrom.metaInformation to objFrom.revision)
        )
    }
}
