package com.ibm.health.ui.util

import com.ibm.health.ui.HuiCalendar
import com.prolificinteractive.materialcalendarview.CalendarDay
import org.threeten.bp.LocalDate

var HuiCalendar.selectedCalendarDate: LocalDate
    get() {
        // Falls back to today when nothing is selected.
        return selectedDate?.date
                ?: LocalDate.now()
    }
    set(value) {
        val day = CalendarDay.from(value)
        selectedDate = day
        // Also moves the visible month to the new date, so the selection is on screen.
        currentDate = day
        updateDecorator(selectedDate)
    }

fun HuiCalendar.initState(minDate: LocalDate = Constants.MIN_DATE, maxDate: LocalDate = Constants.MAX_DATE) {
    state().edit()
            .setMaximumDate(maxDate)
            .setMinimumDate(minDate)
            .commit()
}
