package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionStatus
import org.threeten.bp.LocalDate

/**
 * Checkup examination status group.
 */
data class CheckupExaminationStatusGroup(
    override val activityDefinition: ActivityDefinition,
    override val examinations: List<Procedure>,
    val status: ActivityDefinitionStatus?,
    val dueDate: LocalDate?
) : CheckupExaminationGroup
