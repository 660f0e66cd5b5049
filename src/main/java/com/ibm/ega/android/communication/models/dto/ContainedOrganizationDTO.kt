/*
 * Holds an embedded organization; every field except id is nullable, defaults to null and carries
 * the Encrypted annotation through the ED alias.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted


data class ContainedOrganizationDTO(
        override val id: String? = null,
        @ED val name: Base64Value? = null,
        @ED val type: List<CodeableConceptDTO>? = null,
        @ED val address: List<AddressDTO>? = null,
        @ED val identifier: List<IdentifierDTO>? = null,
        @ED val telecom: List<ContactPointDTO>? = null
) : IdentifierDTOProvider, FhirResourceDTO {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; it is always the organization
     * type.
     */
    override val resourceType: String = FhirResourceType.ORGANIZATION.resourceType
}
