/*
 * Response data for one status entry: a status string, the vaccine's codeable concept and a
 * due-date string, each nullable.
 */
package com.ibm.ega.immunization.models.groupcode.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

data class ImmunizationStatusResponseDTO(
        val immunizationStatus: String?,
        val vaccineCode: CodeableConceptDTOPlain?,
        val dueDate: String?
) : KeepFields
