/*
 * Checks whether a date is today in the default time zone by matching both the day of year and the
 * year.
 */
package de.fendevia.serviceapp.tools

import java.util.Calendar
import java.util.Date

object TimeUtils {
    fun isToday(date: Date): Boolean {
        val givenCal = Calendar.getInstance()
        givenCal.time = date
        val today = Calendar.getInstance()
        today.time = Date()
        return givenCal[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR] && givenCal[Calendar.YEAR] == today[Calendar.YEAR]
    }
}
