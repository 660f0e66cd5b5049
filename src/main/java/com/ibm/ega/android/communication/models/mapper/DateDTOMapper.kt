package com.ibm.ega.android.communication.models.mapper

import com.ibm.health.common.logging.Lumber
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.TemporalAccessor

/**
 * The date is taken as midnight UTC, so 2020-03-05 becomes 2020-03-05T00:00:00.000+00:00.
 */
internal fun LocalDate.toDtoValue() =
    OffsetDateTime.of(this, LocalTime.MIDNIGHT, ZoneOffset.UTC).toZonedDateTime().toDtoValue()

private val dateTimePrefixRegex = Regex("\\d{4}-\\d{2}-\\d{2}T")

/**
 * Logs the error and returns null when the text is not an ISO date such as 2020-03-05.
 */
internal fun String.toLocalDate(parseLegacy: Boolean = false): LocalDate? {
    return try {
        // Legacy values may carry a time part; only the date before "T" is parsed
        if (parseLegacy && dateTimePrefixRegex.containsMatchIn(this)) {
            val index = indexOf("T")
            LocalDate.parse(slice(0 until index), DateTimeFormatter.ISO_LOCAL_DATE)
        } else {
            LocalDate.parse(this, DateTimeFormatter.ISO_LOCAL_DATE)
        }
    } catch (e: DateTimeParseException) {
        Lumber.e(e)
        null
    }
}

internal fun TemporalAccessor.toLocalDateString(): String = DateTimeFormatter.ISO_LOCAL_DATE.format(this)

internal fun ZonedDateTime.toDtoValue(): String {
    // Pattern Z writes the offset as +0100. The steps below insert a colon after the hours, giving
    // 2020-03-05T10:15:30.000+01:00.
    val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
    val formatted = DateTimeFormatter.ofPattern(pattern).format(this)
    val offset = formatted.takeLast(5)
    val dateTimeWithOffset = formatted.dropLast(5) + StringBuilder(offset).insert(3, ":")
    return dateTimeWithOffset
}

internal fun String.toLocalString(): String = toZonedDateTime().toDtoValue()

internal fun String.toLocalTime(): LocalTime = LocalTime.parse(this, DateTimeFormatter.ISO_LOCAL_TIME)

internal fun String.toZonedDateTime(): ZonedDateTime {
    /* Values without a time part are parsed as a local date at the start of the day
        in the system default time zone. If that fails too, the original parse error is thrown. */
    try {
        // Converted to the system default zone, so the same instant can fall on a different local
        // date.
        return ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(ZoneId.systemDefault())
    } catch (e: DateTimeParseException) {
        try {
            return toLocalDate()?.atStartOfDay(ZoneId.systemDefault()) ?: throw e
        } catch (ext: Exception) {
            throw e
        }
    }
}

/**
 * For example, 2020-03-05 becomes 20200305.
 */
internal fun TemporalAccessor.toSymbolFreeDateString(): String =
    DateTimeFormatter.ofPattern("yyyyMMdd").format(this)
