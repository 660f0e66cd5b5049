/*
 * Shares Calendar values for 1 January 1900 and 1 January 1980.
 */
package com.ibm.health.ui.util

import java.util.Calendar

object CalendarConstants {
    /**
     * Month 0 is January; the time of day stays that of creation.
     */
    private val startDate = Calendar.getInstance().apply {
        set(1900, 0, 1)
    }

    private val defaultDate = Calendar.getInstance().apply {
        set(1980, 0, 1)
    }

    /**
     * Returns the same mutable instance, so edits reach every caller.
     */
    val START_DATE : Calendar
        get() =  startDate

    val DEFAULT_DATE : Calendar
        get() =  defaultDate
}
