/*
 * Holds a repeating schedule as plain serializable values: frequency, period with its unit, and
 * count stay null when absent, while the time-of-day and weekday lists default to empty.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

data class Repeat(
    val frequency: Int? = null,
    val period: Double? = null,
    val periodUnit: PeriodUnit? = null,
    val count: Int? = null,
    val timeOfDay: List<LocalTime> = emptyList(),
    val dayOfWeek: List<DayOfWeek> = emptyList()
) : KeepFields, Serializable
