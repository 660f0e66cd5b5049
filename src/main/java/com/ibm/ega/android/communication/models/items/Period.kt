/*
 * Holds optional zoned start and end times. Either may be null, and their order isn't checked.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

data class Period(
    val start: ZonedDateTime?,
    val end: ZonedDateTime?
) : KeepFields, Serializable
