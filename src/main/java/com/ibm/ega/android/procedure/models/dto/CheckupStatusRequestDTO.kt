package com.ibm.ega.android.procedure.models.dto

import com.ibm.health.common.annotations.KeepFields

/**
 * Request DTO for querying the status of checkups.
 * @property checkupExaminations list of CheckupExaminationDTO to query the status for
 * @property birthDate is the birth date as a string
 * @property gender is gender code of type String
 */
data class CheckupStatusRequestDTO(
    val checkupExaminations: List<CheckupExaminationDTO>?,
    val birthDate: String?,
    val gender: String?
) : KeepFields
