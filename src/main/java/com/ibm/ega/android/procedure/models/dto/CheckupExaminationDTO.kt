package com.ibm.ega.android.procedure.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

/**
 * DTO of a checkup examination. Used as an element of [CheckupStatusRequestDTO.checkupExaminations].
 * @property procedureDate is the date of the procedure as a string
 * @property activityDefinitionCode is code for CheckupExaminationDTO
 */
data class CheckupExaminationDTO(
    val procedureDate: String?,
    val activityDefinitionCode: CodeableConceptDTOPlain?
) : KeepFields
