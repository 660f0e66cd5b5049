/*
 * Maps patient data between the domain model and the transfer object, passing identifiers, names
 * and extensions to the injected converters. Birth date and gender are handled inline: `from`
 * writes the birth date as an ISO local date (for example 2001-02-03) and the lowercased gender
 * name, each wrapped with plainStringToBase64Value, and `to` reads the decoded strings back.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.PatientDTO
import com.ibm.ega.android.communication.models.items.Patient
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [PatientDTO] ↔ [Patient].
 */
@Singleton
class PatientConverter @Inject constructor(
    private val humanNameConverter: HumanNameConverter,
    private val identifierConverter: IdentifierConverter,
    val extensionConverter: ExtensionConverter
) : ModelConverter<PatientDTO, Patient> {

    /**
     * Null birth date or gender stay null, and each list is mapped element by element in order.
     */
    override fun from(objOf: Patient): PatientDTO = PatientDTO(
        id = objOf.id,
        resourceType = objOf.resourceType,
        identifier = objOf.identifier.map(identifierConverter::from),
        birthDate = objOf.birthDate?.let { it.format(DateTimeFormatter.ISO_LOCAL_DATE).plainStringToBase64Value() },
        gender = objOf.gender?.toString()?.toLowerCase(Locale.ROOT)?.plainStringToBase64Value(),
        name = objOf.name.map(humanNameConverter::from),
        extension = objOf.extension.map(extensionConverter::from)
    )

    /**
     * Missing identifier, name or extension lists become empty lists, while a missing birth date
     * or gender stays null.
     */
    override fun to(objFrom: PatientDTO): Patient {
        // A DTO without resourceType cannot become a Patient, so mapping stops with
        // MappingException before any child converter runs.
        if (objFrom.resourceType == null) {
            throw NetworkError.MappingException("resourceType is null in PatientConverter")
        }

        // Gender text is uppercased with the root locale before Gender.fromValue, reversing the
        // lowercasing in `from`. A birth date not in yyyy-MM-dd form makes LocalDate.parse throw.
        return Patient(
            id = objFrom.id,
            resourceType = objFrom.resourceType,
            identifier = objFrom.identifier.orEmpty().map(identifierConverter::to),
            birthDate = objFrom.birthDate?.decoded?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) },
            gender = objFrom.gender?.decoded?.let { Gender.fromValue(it.toUpperCase(Locale.ROOT)) },
            name = objFrom.name.orEmpty().map(humanNameConverter::to),
            extension = objFrom.extension.orEmpty().map(extensionConverter::to)
        )
    }
}
