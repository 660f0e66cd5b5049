/*
 * Reads the day of month of a Date using the device's default Calendar.
 */
package com.ibm.health.ega.ui.timeline.util

import java.util.Calendar
import java.util.Date

internal fun Date.dayOfMonth(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar[Calendar.DAY_OF_MONTH]
}
