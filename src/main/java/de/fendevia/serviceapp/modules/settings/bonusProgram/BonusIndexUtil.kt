/*
 * Parses yyyy-MM-dd strings into Calendar values, then compares them with the current time or
 * reformats them as dd.MM.yyyy. Every parse failure is caught and mapped to null, true, false or
 * "-" instead of being thrown.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object BonusIndexUtil {

    fun getDateCalendar(value: String?): Calendar? {
        val calendar = Calendar.getInstance()
        return try {
            calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(value)
            calendar
        } catch (_: Exception) {
            null
        }
    }

    /**
     * An unparsable end counts as reached. For example, 2024-01-31 plus one month clamps to
     * 2024-02-29 at midnight, so any time on that day already returns true.
     */
    fun endDateWithBufferReached(end: String?): Boolean {
        val endDateCalendar = getDateCalendar(end) ?: return true
        endDateCalendar.add(Calendar.MONTH, 1)
        val todayCalendar = getTodayCalendar()
        return todayCalendar.after(endDateCalendar)
    }

    /**
     * Unlike endDateWithBufferReached, a missing or unparsable date gives false here.
     */
    fun paidPassed(paid: String?): Boolean {
        val paidCalendar = getDateCalendar(paid) ?: return false
        val todayCalendar = getTodayCalendar()
        return todayCalendar.after(paidCalendar)
    }

    fun getDateFormatted(date: String?): String {
        return try {
            // A null Calendar makes format throw, and the catch turns that into "-".
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(getDateCalendar(date)?.time)
        } catch (_: Exception) {
            "-"
        }
    }

    fun getTodayCalendar(): Calendar {
        val todayCalendar = Calendar.getInstance()
        todayCalendar.time = Date()
        return todayCalendar
    }

    /**
     * Checks only that the string parses; the date itself may still lie in the future.
     */
    fun isPaid(paid: String?): Boolean {
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(paid)
            true
        } catch (_: Exception) {
            false
        }
    }

}
