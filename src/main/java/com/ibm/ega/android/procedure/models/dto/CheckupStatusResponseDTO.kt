package com.ibm.ega.android.procedure.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

/**
 * Response DTO holding the status of a single checkup.
 * @property activityDefinitionStatus is status code for checkup
 * @property activityDefinitionCode is a CodeableConceptDTOPlain object containing the info about a specific checkup
 * @property dueDate is the due date of the checkup as a string
 */
data class CheckupStatusResponseDTO(
    val activityDefinitionStatus: String?,
    val activityDefinitionCode: CodeableConceptDTOPlain?,
    val dueDate: String?
) : KeepFields
