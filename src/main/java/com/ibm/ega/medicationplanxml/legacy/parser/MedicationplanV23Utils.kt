/*
 * Reads hyphenated dates of the form year, year-month or year-month-day and rewrites them into the
 * compact eight-digit form. In that form a missing month or day is written as zeros. getDate
 * returns the parsed Date together with the pattern that matched, and transformToV24DateString
 * uses that pattern to choose how many fields to print.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object MedicationplanV23Utils {

  const val DATE_FORMAT_Y = "yyyy"
  const val DATE_FORMAT_YM = "yyyy-MM"
  const val DATE_FORMAT_YMD = "yyyy-MM-dd"

  /**
   * Parses the given date string with the first matching of the three date format patterns
   */
  fun getDate(date: String?): Pair<Date?, String?> {
    return when {
      // Month and day may have one or two digits but cannot be zero, so "2023-5" passes and
      // "2023-00" does not.
      date.isNullOrEmpty() || !"^([12]\\d\\d\\d)(-(0?[1-9]|1[012])(-(0?[1-9]|[12][0-9]|3[01]))?)?$".toRegex().matches(date) -> {
        // invalid date string
        Pair(null, null)
      }
      else -> {
        // determine date format pattern
        val pattern = arrayOf(DATE_FORMAT_YMD, DATE_FORMAT_YM, DATE_FORMAT_Y)

        // parse date
        for (p in pattern) {
          // Patterns are tried from most to least precise, and the first successful parse wins.
          // "2023-05" fails yyyy-MM-dd because the day is missing and then succeeds with yyyy-MM.
          val dateFormat = SimpleDateFormat(p, Locale.getDefault())
          try {
            return Pair(dateFormat.parse(date), p)
          } catch (pe: ParseException) {
            MedicationPlanXMLParserLegacyLogger.w("${MedicationplanUtils::class.java.simpleName }: " +
                String.format(Locale.ROOT, "'%s' doesn't match '%s'", p, date), pe)
          }
        }
        Pair(null, null)
      }
    }
  }

  fun transformToV24DateString(v23DateString: String?): String? {
    val (value, pattern) = getDate(v23DateString)

    if (value != null && pattern != null) {
      val calendar = Calendar.getInstance()
      calendar.time = value
      // Calendar.MONTH is zero-based, hence the +1. Missing parts become zeros: "2023-5" →
      // "20230500", "2023" → "20230000", "2023-05-07" → "20230507".
      return when (pattern) {
        DATE_FORMAT_YMD ->
          String.format(Locale.ROOT, "%04d%02d%02d", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        DATE_FORMAT_YM ->
          String.format(Locale.ROOT, "%04d%02d00", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1)
        DATE_FORMAT_Y ->
          String.format(Locale.ROOT, "%04d0000", calendar[Calendar.YEAR])
        else -> null
      }
    }
    return null
  }



}
