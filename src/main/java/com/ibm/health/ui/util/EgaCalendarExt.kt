/*
 * Bridges the widget's CalendarDay to LocalDate, exposing the selection as a LocalDate and setting
 * the date limits.
 */
package com.ibm.health.ui.util

import com.ibm.health.ui.HuiCalendar
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate

var HuiCalendar.selectedCalendarDate: LocalDate
    get() {
        // No selection reads as today.
        return selectedDate?.localDate
                ?: LocalDate.now()
    }
    set(value) {
        // Moves both the selection and the displayed page to the day, then refreshes the
        // decorators.
        val day = value.toCalendarDay()
        selectedDate = day
        currentDate = day
        updateDecorator(selectedDate)
    }

fun HuiCalendar.initState(minDate: LocalDate = Constants.MIN_DATE, maxDate: LocalDate = Constants.MAX_DATE) {
    // With no arguments the range runs from 1 January 1903 to 31 December twenty years ahead; the
    // maximum is set before the minimum in one edit.
    state().edit()
            .setMaximumDate(maxDate.toCalendarDay())
            .setMinimumDate(minDate.toCalendarDay())
            .commit()
}

/** The day as a LocalDate; material-calendarview 1.4.3 counts months from 0. */
val CalendarDay.localDate: LocalDate get() = LocalDate.of(year, month + 1, day)

/** The CalendarDay of this date, for material-calendarview 1.4.3 (months counted from 0). */
fun LocalDate.toCalendarDay(): CalendarDay = CalendarDay.from(year, monthValue - 1, dayOfMonth)
