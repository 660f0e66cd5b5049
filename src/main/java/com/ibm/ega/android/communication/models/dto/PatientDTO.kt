package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Represents a [Patient] resource
 * @property id this id of the patient in a FHIR database
 * @property identifier An identifier for this patient <br>G - //Patient/identifier
 * @property birthDate The date of birth for the individual <br>G - //Patient/birthDate
 * @property gender Administrative Gender - the gender that the patient is considered to have for administration and record keeping purposes. <br>G - //Patient/gender
 * @property name A name associated with the patient. <br>G - //Patient/name
 * @property extension Extension vor Study number e.g. /ext/studyNumber
 */
data class PatientDTO(
    override val id: String? = null,
    override val resourceType: String? = null,
    @Encrypted
    val identifier: List<IdentifierDTO>? = null,
    @Encrypted
    val birthDate: Base64Value? = null,
    @Encrypted
    val gender: Base64Value? = null,
    @Encrypted
    val name: List<HumanNameDTO>? = null,
    @Encrypted
    val extension: List<ExtensionDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO
