package com.ibm.health.ui.util

import com.ibm.health.common.logging.Lumber
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.format.FormatStyle

/**
 * Extension function to convert a [ZonedDateTime] into a string. Takes a formatter and returns a string representation of the zoned date time.
 *
 * @param formatter [DateTimeFormatter] to be used formatting the local date time.
 */
private fun ZonedDateTime.formatLocalDateTime(formatter: DateTimeFormatter): String {
    // Converting the instant to the device zone before dropping the zone makes the shown time
    // local. For example, 22:30Z in UTC+2 shows 00:30 on the next day.
    return this.withZoneSameInstant(ZoneId.systemDefault())
        .toLocalDateTime().format(formatter)
}

/**
 * Extension function to convert a [ZonedDateTime] into a short time string. Takes a formatter and returns a string representation of the zoned date time.
 *
 * @param formatter [DateTimeFormatter] to be used formatting the local time.
 */
private fun ZonedDateTime.formatLocalTime(formatter: DateTimeFormatter): String {
    return this.withZoneSameInstant(ZoneId.systemDefault())
        .toLocalTime().format(formatter)
}

/**
 * Extension function to check if [ZonedDateTime] is after current time
 * @return True if [ZonedDateTime] is after current time, or False otherwise
 */
fun ZonedDateTime?.isAfterNow(): Boolean = this?.isAfter(ZonedDateTime.now()) ?: false

/**
 * Standard time format DD.MM.YYYY
 *
 * @return Returns a string of the format DD.MM.YYYY
 */
fun ZonedDateTime.toDayMonthYearDate(): String {
    return formatLocalDateTime(DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(defaultLocale))
}

/**
 * Standard time format DD.MM.YYYY - HH:mm
 *
 * @return Returns a string of the format DD.MM.YYYY - HH:mm
 */
fun ZonedDateTime.toDayMonthYearHoursDate(): String {
    return formatLocalDateTime(DateTimeFormatter.ofPattern("dd.MM.yyyy - HH:mm").withLocale(defaultLocale))
}

/**
 * Standard time format DD.MM.YYYY, HH:mm
 *
 * @return Returns a string of the format DD.MM.YYYY, HH:mm
 */
fun ZonedDateTime.toDayMonthYearHoursDateWithComma(): String {
    return formatLocalDateTime(DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm").withLocale(defaultLocale))
}

/**
 * Not anchored, so a date-time prefix anywhere in the string matches.
 */
private val isoDatePrefixRegex = Regex("""\d{4}-\d{2}-\d{2}T""")

fun String.toLocalDate(parseLegacy: Boolean = false): LocalDate? {
    return try {
        // Legacy values may be full ISO date times. Only parse the date part in those cases
        if (parseLegacy && isoDatePrefixRegex.containsMatchIn(this)) LocalDate.parse(this.slice(0..this.indexOf("T") - 1), DateTimeFormatter.ISO_LOCAL_DATE) else LocalDate.parse(this, DateTimeFormatter.ISO_LOCAL_DATE)
    } catch (exception: DateTimeParseException) {
        // Parse failures are logged and turned into null instead of thrown.
        Lumber.e(exception)
        null
    }
}

/**
 * Returns a string of the format MMMM yyyy ie January 2019
 *
 * @return Returns a string of the format MMMM yyyy
 */
fun ZonedDateTime.toMonthYearDate(): String {
    return formatLocalDateTime(DateTimeFormatter.ofPattern("MMMM yyyy").withLocale(defaultLocale))
}

/**
 * Returns a string of the format dd MMMM yyyy ie 05 November 2019
 *
 * @return Returns a string of the format dd MMMM yyyy ie 05 November 2019
 */
fun ZonedDateTime.toReadableDayMonthYearDate(): String {
    return formatLocalDateTime(DateTimeFormatter.ofPattern("dd MMMM yyyy").withLocale(defaultLocale))
}

/**
 * Convert a [ZonedDateTime] to a string representation hours:minutes
 *
 * @return Returns a string representing a short time
 */
fun ZonedDateTime.toShortTimeString(): String {
    return formatLocalTime(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
}

/**
 * Localized medium date format ie Oct 1, 2019
 *
 * @return Returns a localized medium date string ie Oct 1, 2019
 */
fun ZonedDateTime.toStandardDateString(): String {
    return formatLocalDateTime(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(defaultLocale))
}

fun ZonedDateTime.toTimeMillis(): Long {
    // Epoch milliseconds depend only on the instant, not on the zone.
    return this.toInstant().toEpochMilli()
}

fun String.toZonedDateTime(): ZonedDateTime {
    try {
        // ISO_DATE_TIME needs an offset and allows an optional zone id. The result is always moved
        // to the device zone.
        return (ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)).withZoneSameInstant(ZoneId.systemDefault())
    } catch (exception: DateTimeParseException) {
        // Fall back to a plain date at start of day; any failure rethrows the original parse error
        try {
            // Date-only input such as yyyy-MM-dd becomes midnight in the device zone. For other
            // input toLocalDate logs its own error and returns null.
            return toLocalDate()?.atStartOfDay(ZoneId.systemDefault()) ?: throw exception
        } catch (ignored: Throwable) {
            throw exception
        }
    }
}
