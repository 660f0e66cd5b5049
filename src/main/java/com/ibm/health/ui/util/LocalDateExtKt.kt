@file:JvmName("LocalDateExtKt")

package com.ibm.health.ui.util

import com.ibm.health.ui.R
import com.ibm.health.ui.config.huiDeps
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.ChronoUnit

/**
 * Method that converts a [LocalDate] into a string of
 * format "dd-MM-yyyy".
 */
fun LocalDate.toDayMonthYearDate() =
    format(DateTimeFormatter.ofPattern("dd-MM-yyyy").withLocale(defaultLocale))

/**
 * Method that converts a [LocalDate] into a string of
 * format "dd.MM.yyyy".
 */
fun LocalDate.toDayMonthYearDateWithDot() =
    format(DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(defaultLocale))

/**
 * Method that converts a [LocalDate] into a string of
 * format "dd.MM.yyyy (x days)".
 */
fun LocalDate.toDayMonthYearWithRemainingDays(): String {
    // The count includes today: a date of today gives 1, tomorrow gives 2, yesterday gives 0.
    // Earlier dates go negative.
    val days = (ChronoUnit.DAYS.between(LocalDate.now(), this)).toInt() + 1

    return toDayMonthYearDateWithDot() + " (" + huiDeps.resourceProvider.getQuantityString(R.plurals.ega_days, days, days) + ")"
}

/**
 * Method that converts LocalDate into ZoneDateTime in system zone
 */
fun LocalDate.toZoneDateTime(): ZonedDateTime =
    atStartOfDay(ZoneId.systemDefault())

/**
 * Method that converts a [LocalDate] into a [LocalDateTime] with the current time
 */
fun LocalDate.toLocalDateTime(): LocalDateTime =
    LocalDateTime.of(this, LocalTime.now())

/**
 * Method that converts a [LocalDate] into a string of
 * format "yyyy-MM-dd".
 */
fun LocalDate.toYearMonthDayDate() =
    format(DateTimeFormatter.ofPattern("yyyy-MM-dd").withLocale(defaultLocale))

/**
 * Extension method that converts a [LocalDate] into string of custom format "MMM yyyy".
 */
fun LocalDate.toMonthYearDateString(): String =
    format(DateTimeFormatter.ofPattern("MMM yyyy").withLocale(defaultLocale))

/**
 * Extension method that converts a [LocalDate] into string of custom format "MMMM yyyy".
 */
fun LocalDate.toMonthYearDateFullString(): String =
    format(DateTimeFormatter.ofPattern("MMMM yyyy").withLocale(defaultLocale))

/**
 * Extension method that converts a [LocalDate] into a localized format: "MMM DD, YYYY"
 */
fun LocalDate.toStandardDateString(): String =
    format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(defaultLocale))

/**
 * Read on every call. These LocalDate formatters use the original locale, while the LocalDateTime
 * ones use Locale.getDefault().
 */
val defaultLocale get() = LocaleContextWrapper.originalLocale


fun LocalDate?.isAfterNow(): Boolean {
    // A null date gives false. The check is strict, so today also gives false.
    return this?.isAfter(LocalDate.now()) == true
}
