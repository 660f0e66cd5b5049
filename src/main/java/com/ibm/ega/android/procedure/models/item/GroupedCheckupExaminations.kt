package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.EgaError

/**
 * Checkup examination groups, split into recommended and further ones, with the errors met on loading.
 */
interface GroupedCheckupExaminations {
    val recommendedExaminations: List<CheckupExaminationGroup>
    val furtherExaminations: List<CheckupExaminationGroup>
    val errors: List<EgaError>
}
