package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition

/**
 * The checkup examinations ([Procedure]s) of one [ActivityDefinition].
 */
interface CheckupExaminationGroup {
    val activityDefinition: ActivityDefinition
    val examinations: List<Procedure>
}
