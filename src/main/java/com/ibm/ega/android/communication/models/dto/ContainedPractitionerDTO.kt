/*
 * Holds an embedded practitioner with the same nullable, Encrypted-annotated layout as
 * ContainedOrganizationDTO, and declares the ED alias that both files use.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Short alias of Encrypted, shared by the DTO files of this package.
 */
internal typealias ED = Encrypted

data class ContainedPractitionerDTO(
        override val id: String? = null,
        @ED val name: List<HumanNameDTO>? = null,
        @ED val qualification: List<QualificationCodeDTO>? = null,
        @ED val address: List<AddressDTO>? = null,
        @ED val telecom: List<ContactPointDTO>? = null,
        @ED val identifier: List<IdentifierDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO {
    /**
     * As a body property it is left out of equals and copy, and it is fixed to the practitioner
     * type for every instance.
     */
    override val resourceType: String = FhirResourceType.PRACTITIONER.resourceType
}
