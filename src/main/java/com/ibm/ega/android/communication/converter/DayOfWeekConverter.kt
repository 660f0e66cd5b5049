/*
 * Converts days of the week to and from three-letter lowercase codes, using toStringEga for
 * writing and a matching table for parsing.
 */
package com.ibm.ega.android.communication.converter

import org.threeten.bp.DayOfWeek
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts [DayOfWeek] to string representation
 */
@Singleton
class DayOfWeekConverter @Inject constructor() : ModelConverter<String, DayOfWeek> {

    /**
     * For example, DayOfWeek.WEDNESDAY gives "wed".
     */
    override fun from(objOf: DayOfWeek): String = objOf.toStringEga()

    /**
     * Matching is exact and case sensitive, so "Mon" or "monday" throws IllegalArgumentException.
     */
    override fun to(objFrom: String): DayOfWeek = when (objFrom) {
        "mon" -> DayOfWeek.MONDAY
        "tue" -> DayOfWeek.TUESDAY
        "wed" -> DayOfWeek.WEDNESDAY
        "thu" -> DayOfWeek.THURSDAY
        "fri" -> DayOfWeek.FRIDAY
        "sat" -> DayOfWeek.SATURDAY
        "sun" -> DayOfWeek.SUNDAY
        else -> throw IllegalArgumentException("Unknown value for DayOfWeek")
    }
}
