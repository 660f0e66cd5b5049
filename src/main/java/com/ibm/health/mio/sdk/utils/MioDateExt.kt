/*
 * Converts between ISO date strings, LocalDate and ZonedDateTime in the system time zone.
 * toLocalDate returns null when parsing fails. toZonedDateTime falls back on toLocalDate for text
 * that has no time part, and rethrows the original error if that also fails.
 */
package com.ibm.health.mio.sdk.utils

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle

/**
 * Matches a date followed by the T separator anywhere in the string, not only at its start.
 */
private val datePrefixRegex = Regex("""\d{4}-\d{2}-\d{2}T""")

// With parseLegacy, a date-time string is cut to its date part before parsing
fun String.toLocalDate(parseLegacy: Boolean = false): LocalDate? {
    var date: LocalDate?
    return try {
        date = if (parseLegacy && datePrefixRegex.containsMatchIn(this)) {
            // Keeps only the characters before the first T, so a date-time string is parsed as its
            // date alone.
            LocalDate.parse(this.slice(0..indexOf("T") -1), DateTimeFormatter.ISO_LOCAL_DATE)
        } else {
            LocalDate.parse(this, DateTimeFormatter.ISO_LOCAL_DATE)
        }
        date
    } catch (e: DateTimeParseException) {
        null
    }
}

/**
 * Uses the default locale's medium date style and drops the time of day.
 */
fun ZonedDateTime.toStandardDateString() = format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

fun String.toZonedDateTime() : ZonedDateTime = try {
    ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
} catch (e: DateTimeParseException) {
    // Date-only text becomes midnight in the system zone, parsed without the legacy cut. If that
    // parse also fails, the first parse exception is rethrown.
    this.toLocalDate()?.atStartOfDay(ZoneId.systemDefault()) ?: throw e
}
