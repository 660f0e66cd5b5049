package com.ibm.ega.immunization.models.immunization.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Why an immunization was given; ImmunizationConverter reads only the first reason.
 */
data class ExplanationDTO(
    @Encrypted val reason: List<CodeableConceptDTO>?
) : KeepFields
