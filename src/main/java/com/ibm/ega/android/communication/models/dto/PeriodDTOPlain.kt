package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

/**
 * Represents a [Period] value between [start] and [end] dates.
 * @property start starting time
 * @property end end time, if not ongoing
 */
data class PeriodDTOPlain(
    val start: String?,
    val end: String?
) : KeepFields
