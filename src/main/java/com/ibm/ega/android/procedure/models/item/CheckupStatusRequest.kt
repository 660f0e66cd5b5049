package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.model.Gender
import org.threeten.bp.LocalDate

/**
 * Checkup status request for patient to respect [Gender] and [LocalDate] of birth.
 */
data class CheckupStatusRequest(
    val examinations: List<CheckupExamination>,
    val birthDate: LocalDate,
    val gender: Gender
)
