package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import org.threeten.bp.LocalDate

/**
 * Checkup status that refers to a [ActivityDefinitionCode].
 */
data class CheckupStatus(
    val activityDefinitionStatus: ActivityDefinitionStatus,
    val activityDefinitionCode: ActivityDefinitionCode,
    val dueDate: LocalDate?
)
