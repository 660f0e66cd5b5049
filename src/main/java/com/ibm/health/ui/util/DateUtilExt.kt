/*
 * Converts Date and Instant to zoned date-times in the device default zone, and counts whole days
 * between Dates.
 */
package com.ibm.health.ui.util

import java.util.Date
import java.util.concurrent.TimeUnit
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Truncates toward zero, so a 36-hour gap gives 1, and an earlier receiver gives a negative count.
 */
fun Date.daysBetween(date: Date): Long = TimeUnit.DAYS.convert(this.time-date.time, TimeUnit.MILLISECONDS)
fun Date.toZoneDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(DateTimeUtils.toInstant(this), ZoneId.systemDefault())
fun Instant.toZoneDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(this, ZoneId.systemDefault())
