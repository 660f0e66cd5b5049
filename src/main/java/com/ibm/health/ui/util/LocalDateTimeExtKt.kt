@file:JvmName("LocalDateTimeExtKt")

package com.ibm.health.ui.util

import java.util.Locale
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Method that converts a [LocalDateTime] into a string of
 * format "dd.MM.yyyy".
 */
fun LocalDateTime.toDayMonthYearDate() =
    format(DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(Locale.getDefault()))

/**
 * Method that converts a [LocalDateTime] into a string of
 * format "dd.MM.yyyy HH:mm".
 */
fun LocalDateTime.toDayMonthYearHoursDate() =
        format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withLocale(Locale.getDefault()))

/**
 * Method that converts LocalDateTime into ZoneDateTime in system zone
 */
fun LocalDateTime.toZoneDateTime(): ZonedDateTime =
        atZone(ZoneId.systemDefault())

/**
 * Extension method that converts a [LocalDateTime] into string of custom format "MMM yyyy".
 */
fun LocalDateTime.toMonthYearDateString(): String =
        format(DateTimeFormatter.ofPattern("MMM yyyy").withLocale(Locale.getDefault()))

/**
 * Extension method that converts a [LocalDateTime] into a localized format: "MMM DD, YYYY"
 */
fun LocalDateTime.toStandardDateString(): String =
        format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
