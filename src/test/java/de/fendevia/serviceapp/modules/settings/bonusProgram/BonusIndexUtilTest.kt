/*
 * Checks the date rules of BonusIndexUtil, mostly against dates built relative to today, so the
 * outcome does not depend on the day the tests run. It covers the programme end with its buffer,
 * whether a payment date has passed, whether a value counts as paid, and the display format,
 * including unparsable input.
 */
package de.fendevia.serviceapp.modules.settings.bonusProgram

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BonusIndexUtilTest {

    /**
     * Shifts today by the months first, then by the days, and formats the result as yyyy-MM-dd.
     * For example, months -1 and days -2 give the date one month and two days back.
     */
    private fun daysFromToday(days: Int, months: Int = 0): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, months)
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
    }

    @Test
    fun programmeEndCountsAsReachedOnlyAfterAMonthOfBuffer() {
        assertFalse(BonusIndexUtil.endDateWithBufferReached(daysFromToday(-10)))
        assertTrue(BonusIndexUtil.endDateWithBufferReached(daysFromToday(-2, months = -1)))
        assertTrue(BonusIndexUtil.endDateWithBufferReached("not a date"))
    }

    @Test
    fun paymentDateRules() {
        assertTrue(BonusIndexUtil.paidPassed(daysFromToday(-1)))
        assertFalse(BonusIndexUtil.paidPassed(daysFromToday(3)))
        assertFalse(BonusIndexUtil.paidPassed(""))
        assertTrue(BonusIndexUtil.isPaid("2024-05-31"))
        assertFalse(BonusIndexUtil.isPaid("offen"))
        assertEquals("31.05.2024", BonusIndexUtil.getDateFormatted("2024-05-31"))
        assertEquals("-", BonusIndexUtil.getDateFormatted("offen"))
    }
}
