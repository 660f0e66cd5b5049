package com.ibm.ega.encounter.models.encounter.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * The hospitalization part of an encounter: where the admission came from.
 */
data class HospitalizationDTO(
    @field:Encrypted val admitSource: CodeableConceptDTO?
) : KeepFields
