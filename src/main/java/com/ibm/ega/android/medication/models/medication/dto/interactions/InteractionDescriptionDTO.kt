package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

/**
 * What an interaction does; its severity details are looked up by [severityId].
 */
data class InteractionDescriptionDTO(val severityId: Int) : KeepFields
