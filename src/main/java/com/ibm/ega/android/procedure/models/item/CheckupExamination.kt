package com.ibm.ega.android.procedure.models.item

import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import org.threeten.bp.ZonedDateTime

/**
 * Checkup examination.
 */
data class CheckupExamination(val procedureDate: ZonedDateTime, val activityDefinitionCode: ActivityDefinitionCode)
