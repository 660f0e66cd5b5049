package com.ibm.ega.immunization.models.groupcode.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

/**
 * One past administration inside an ImmunizationStatusRequestDTO; the date is a DTO date-time string.
 */
data class VaccinationAdministrationDTO(
        val dateOfAdministration: String?,
        val vaccinationCode: CodeableConceptDTOPlain?
) : KeepFields
