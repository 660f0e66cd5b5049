package com.ibm.ega.encounter.models.encounter.dto

import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * The extensions of an encounter's hospitalization (FHIR "_hospitalization"): admit source,
 * departments and discharge department.
 */
data class ExtensionHospitalizationDTO(
    @field:Encrypted val extension: List<ExtensionDTO>?
) : KeepFields
