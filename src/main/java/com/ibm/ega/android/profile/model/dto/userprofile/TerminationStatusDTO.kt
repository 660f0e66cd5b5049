/*
 * Carries a termination type and two optional zoned timestamps; any field may be null.
 */
package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.health.common.annotations.KeepFields
import org.threeten.bp.ZonedDateTime

data class TerminationStatusDTO(
    val terminationType: String?,
    val endOfContract: ZonedDateTime?,
    val terminationReceived: ZonedDateTime?
) : KeepFields
