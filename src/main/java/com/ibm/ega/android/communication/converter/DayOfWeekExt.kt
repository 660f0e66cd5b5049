/*
 * Gives each DayOfWeek the three-letter lowercase code that DayOfWeekConverter parses back.
 */
package com.ibm.ega.android.communication.converter

import org.threeten.bp.DayOfWeek

/**
 * The when lists all seven constants, so it needs no else branch.
 */
fun DayOfWeek.toStringEga(): String =
    when (this) {
        DayOfWeek.MONDAY -> "mon"
        DayOfWeek.TUESDAY -> "tue"
        DayOfWeek.WEDNESDAY -> "wed"
        DayOfWeek.THURSDAY -> "thu"
        DayOfWeek.FRIDAY -> "fri"
        DayOfWeek.SATURDAY -> "sat"
        DayOfWeek.SUNDAY -> "sun"
    }
