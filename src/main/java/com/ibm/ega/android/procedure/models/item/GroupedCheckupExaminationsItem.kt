package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.common.EgaError

/**
 * Grouped checkup examination items.
 */
data class GroupedCheckupExaminationsItem(
    override val recommendedExaminations: List<CheckupExaminationGroup>,
    override val furtherExaminations: List<CheckupExaminationGroup>,
    override val errors: List<EgaError>
) : GroupedCheckupExaminations
