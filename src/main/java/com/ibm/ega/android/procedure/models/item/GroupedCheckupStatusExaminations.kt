package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.EgaError

/**
 * Checkup status grouped checkup examinations.
 */
data class GroupedCheckupStatusExaminations(
    override val recommendedExaminations: List<CheckupExaminationStatusGroup>,
    override val furtherExaminations: List<CheckupExaminationStatusGroup>,
    override val errors: List<EgaError>
) : GroupedCheckupExaminations
