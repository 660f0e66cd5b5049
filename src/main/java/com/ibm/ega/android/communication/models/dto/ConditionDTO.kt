/*
 * Describes a condition resource as a data class whose clinical fields are all marked @Encrypted
 * and default to null, while id and metaInformation, which satisfy the provider interfaces, stay
 * unmarked.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.FhirResourceType
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * metaInformation has no default, so every constructor call must pass it, even if only as null.
 */
data class ConditionDTO(
    override val id: String? = null,
    @Encrypted val contained: List<FhirResourceDTO>? = null,
    @Encrypted val extension: List<ExtensionDTO>? = null,
    @Encrypted val category: List<CodeableConceptDTO>? = null,
    @Encrypted val subject: ReferenceDTO? = null,
    @Encrypted val code: CodeableConceptDTO? = null,
    @Encrypted val verificationStatus: Base64Value? = null,
    @Encrypted val clinicalStatus: Base64Value? = null,
    @Encrypted val bodySite: List<CodeableConceptDTO>? = null,
    @Encrypted val onsetPeriod: PeriodDTO? = null,
    @Encrypted val evidence: List<EvidenceDTO>? = null,
    @Encrypted val asserter: ReferenceDTO? = null,
    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider, IdentifierDTOProvider, FhirResourceDTO {
    /**
     * Declared in the body rather than the constructor, so it is always the condition type and is
     * left out of equals, hashCode, copy and toString.
     */
    override val resourceType: String = FhirResourceType.CONDITION.resourceType
}
