/*
 * Describes an allergy or intolerance as a FHIR resource DTO: resourceType and id are not
 * annotated, while every clinical field is marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Every property defaults to null, so callers can pass only the fields they have by name;
 * resourceType and id override members of the implemented interfaces.
 */
data class AllergyIntoleranceDTO(
    override val resourceType: String? = null,
    override val id: String? = null,
    @Encrypted
    val code: CodeableConceptDTO? = null,
    @Encrypted
    val patient: ReferenceDTO? = null,
    @Encrypted
    val clinicalStatus: Base64Value? = null,
    @Encrypted
    val verificationStatus: Base64Value? = null,
    @Encrypted
    val type: Base64Value? = null,
    @Encrypted
    val reaction: List<ReactionDTO>? = null,
    @Encrypted
    val extension: List<ExtensionDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO
