package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition

/**
 * Checkup examination group item.
 */
data class CheckupExaminationGroupItem(
    override val activityDefinition: ActivityDefinition,
    override val examinations: List<Procedure>
) : CheckupExaminationGroup
