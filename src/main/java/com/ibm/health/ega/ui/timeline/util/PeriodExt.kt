/*
 * Derives a month, quarter, year and display strings from a Period's nullable start and end dates.
 * When dates are missing or do not fit a single bucket, the result falls back to null, 0 or an
 * empty string. toTitle builds on getQuarterValue.
 */
package com.ibm.health.ega.ui.timeline.util

import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.Month

/**
 * Non-null only when start and end share both month and year; for example, March 2 to March 30 of
 * one year gives 3.
 */
fun Period.getMonthValue(): Int? {
    return if (start?.month == end?.month && start?.year == end?.year) {
        start?.monthValue
    } else {
        null
    }
}

/**
 * Returns 0 when either date is missing or the period crosses a quarter boundary; for example,
 * February to April yields 0.
 */
fun Period.getQuarterValue(): Int {
    return if (start == null || end == null) {
        0
    } else if (start.monthValue >= Month.JANUARY.value && end.monthValue <= Month.MARCH.value) {
        1
    } else if (start.monthValue >= Month.APRIL.value && end.monthValue <= Month.JUNE.value) {
        2
    } else if (start.monthValue >= Month.JULY.value && end.monthValue <= Month.SEPTEMBER.value) {
        3
    } else if (start.monthValue >= Month.OCTOBER.value && end.monthValue <= Month.DECEMBER.value) {
        4
    } else {
        0
    }
}

fun Period.getYearValue(): Int = start?.year ?: end?.year ?: 0

fun Period.toTimespan(): String {
    return "${start?.toStandardDateString()} - ${end?.toStandardDateString()}"
}

fun Period.toTitle(quarterString: String?): String {
    var title = ""
    if (quarterString != null) {
        val value = getQuarterValue()

        title = when(value) {
            1 -> "1. $quarterString ${start?.year}"
            2 -> "2. $quarterString ${start?.year}"
            3 -> "3. $quarterString ${start?.year}"
            4 -> "4. $quarterString ${start?.year}"
            else -> ""
        }
    }

    return title
}
