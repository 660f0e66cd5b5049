package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Represents a [Period] value between [start] and [end] dates.
 * @property start starting time
 * @property end end time, if not ongoing
 */
data class PeriodDTO(
    @Encrypted
    val start: Base64Value?,
    @Encrypted
    val end: Base64Value?
) : KeepFields
