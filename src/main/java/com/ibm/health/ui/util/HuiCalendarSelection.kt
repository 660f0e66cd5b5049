package com.ibm.health.ui.util

import com.ibm.health.ui.HuiCalendar
import org.threeten.bp.LocalDate

/**
 * The selected date (today when nothing is selected), or null when there is no calendar.
 */
fun HuiCalendar?.getSelectedCalendarDate(): LocalDate? = this?.selectedCalendarDate

/**
 * Selects [date] and shows its month; null clears the selection. Without a calendar nothing
 * happens.
 */
fun HuiCalendar?.setSelectedCalendarDate(date: LocalDate?) {
    if (this == null) return
    if (date != null) selectedCalendarDate = date else clearSelection()
}
