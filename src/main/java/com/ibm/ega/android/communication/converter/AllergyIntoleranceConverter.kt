/*
 * Maps allergy and intolerance records between the domain model AllergyIntolerance and its
 * transfer object in both directions. Nested codeable concepts, the patient reference, reactions
 * and extensions are each handed to an injected converter. Plain status and type strings are
 * wrapped with plainStringToBase64Value on the way out and read back through their decoded
 * property on the way in. from lets absent optional fields pass through as null, while to throws
 * NetworkError.MappingException for a DTO that lacks patient, verificationStatus or type.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.AllergyIntoleranceDTO
import com.ibm.ega.android.communication.models.items.AllergyIntolerance
import com.ibm.ega.android.communication.models.items.AllergyIntoleranceCode

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [AllergyIntoleranceDTO] and [AllergyIntolerance]
 */
@Singleton
class AllergyIntoleranceConverter @Inject constructor(
        private val codeableConceptConverter: CodeableConceptConverter,
        private val referenceConverter: ReferenceConverter,
        private val extensionConverter: ExtensionConverter,
        private val reactionConverter: ReactionConverter
) : ModelConverter<AllergyIntoleranceDTO, AllergyIntolerance> {
    /**
     * Null code, patient, clinicalStatus and verificationStatus give null DTO fields; type,
     * reaction and extension are read without null checks, so the DTO always gets lists, empty
     * when the source lists are empty.
     */
    override fun from(objOf: AllergyIntolerance) = AllergyIntoleranceDTO(
            resourceType = objOf.resourceType,
            id = objOf.id,
            code = objOf.code?.let { codeableConceptConverter.from(it) },
            patient = objOf.patient?.let { referenceConverter.from(it) },
            clinicalStatus = objOf.clinicalStatus?.plainStringToBase64Value(),
            verificationStatus = objOf.verificationStatus?.plainStringToBase64Value(),
            type = objOf.type.plainStringToBase64Value(),
            reaction = objOf.reaction.map { reactionConverter.from(it) },
            extension = objOf.extension.map { extensionConverter.from(it) }
    )

    /**
     * A missing id becomes the literal "NONE", missing reaction or extension lists become empty
     * lists, and a null code or clinicalStatus stays null. The patient check also throws if
     * referenceConverter.to itself yields null.
     */
    override fun to(objFrom: AllergyIntoleranceDTO) = AllergyIntolerance(
            id = objFrom.id ?: "NONE",
            code = objFrom.code?.let { AllergyIntoleranceCode(codeableConceptConverter.to(it)) },
            patient = objFrom.patient?.let { referenceConverter.to(it) }
                    ?: throw NetworkError.MappingException("patient is null in AllergyIntoleranceDTO"),
            clinicalStatus = objFrom.clinicalStatus?.decoded,
            verificationStatus = objFrom.verificationStatus?.decoded ?: throw NetworkError.MappingException("verificationStatus is null in AllergyIntoleranceDTO"),
            type = objFrom.type?.decoded ?: throw NetworkError.MappingException("type is null in AllergyIntoleranceDTO"),
            reaction = objFrom.reaction?.map { reactionConverter.to(it) } ?: emptyList(),
            extension = objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList()
    )
}
