/*
 * Provides helpers for medication plan data. They format dosage strings, convert between
 * hexadecimal strings and BigInteger, create random 32-digit GUIDs, decode the version number and
 * normalize PZNs. They also group rows under subheadings and parse compact eight-digit dates,
 * where a zero month or day marks lower precision. The only shared state is the Random instance
 * used for GUIDs.
 */
package com.ibm.ega.medicationplanxml.legacy.parser

import android.text.TextUtils
import com.ibm.ega.medicationplanxml.legacy.models.Medicationplan
import com.ibm.ega.medicationplanxml.legacy.models.Row
import com.ibm.ega.medicationplanxml.legacy.models.RowType
import java.math.BigInteger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.Random

/**
 * Utility functions for Medicationplan
 */
object MedicationplanUtils {

  /**
   * getDate returns one of these patterns as the second element of its pair, telling the caller
   * how precise the parsed date is.
   */
  const val DATE_FORMAT_Y = "yyyy"
  const val DATE_FORMAT_YM = "yyyyMM"
  const val DATE_FORMAT_YMD = "yyyyMMdd"

  private val random = Random()
  private val hexDigits = "0123456789ABCDEF".toCharArray()

  /**
   * Generates dosage string depending on given dosage values corresponding with Medicationplan
   */
  fun generateDosageString(unit: String?, morning: String?, noon: String?, evening: String?,
                           night: String?, special: String?): String? {
    // If morning, noon, evening and night are all null or empty, the result is special, or "-"
    // when special is empty too. Otherwise special is ignored. For example, morning "1", evening
    // "2" and unit "Stk" give "1 - 0 - 2 - 0 Stk", and a null unit leaves a trailing space.
    return when {
      TextUtils.isEmpty(morning) && TextUtils.isEmpty(noon) && TextUtils.isEmpty(evening) && TextUtils.isEmpty(night) -> when {
        TextUtils.isEmpty(special) -> "-"
        else -> special
      }
      else -> String.format(Locale.ROOT, "%s %s", generateRegularDosageString(morning, noon, evening, night), unit.orEmpty())
    }
  }

  /**
   * Generates regular dosage string out of given dosage values corresponding with Medicationplan
   */
  fun generateRegularDosageString(morning: String?,
                                  noon: String?, evening: String?, night: String?): String {
    // A null or empty slot prints as "0", so the output always has four dash-separated fields.
    return String.format(Locale.ROOT, "%s - %s - %s - %s",
        morning.orEmpty().ifEmpty { "0" },
        noon.orEmpty().ifEmpty { "0" },
        evening.orEmpty().ifEmpty { "0" },
        night.orEmpty().ifEmpty { "0" })
  }

  /**
   * Transforms HEX-[String] to [BigInteger] object
   */
  fun fromHex(value: String?): BigInteger? {
    // Text that is not valid base 16 throws NumberFormatException, which is not caught here.
    return when {
      value == null -> null
      else -> BigInteger(value, 16)
    }
  }

  /**
   * Transforms [BigInteger] to HEX-[String] object
   */
  fun toHex(value: BigInteger?, length: Int): String? {
    return when {
      value == null -> null
      else -> {
        // toString(16) yields lowercase digits without padding. The format pads them on the left
        // with spaces up to length, the spaces become zeros, and the result is uppercased: 255
        // with length 4 goes "ff" → "  ff" → "00FF". A value longer than length is not truncated.
        val s = value.toString(16)
        String.format(Locale.ROOT, "%" + length + "s", s).replace(" ", "0").toUpperCase(Locale.ROOT)
      }
    }
  }

  /**
   * Returns the human readable format of given [Medicationplan.version].
   * For example, version 023001 corresponds with 23.1
   */
  fun getHumanReadableVersion(medicationplan: Medicationplan?): String? {
    return when (val version = medicationplan?.version) {
      null -> null
      else -> try {
        // %03d pads to at least three digits. The first two digits are the major number and the
        // rest the minor: 23001 → "23.1", 5 → "005" → "0.5".
        val v = String.format(Locale.ROOT, "%03d", version)
        val major = v.substring(0,2).toInt()
        val minor = v.substring(2).toInt()
        String.format(Locale.ROOT,"%d.%d", major, minor)
      } catch (nfe: NumberFormatException) {
        MedicationPlanXMLParserLegacyLogger.w("${this::class.java.simpleName }: Couldn't convert the version", nfe)
        null
      }
    }
  }

  /**
   * Generates a BigInteger from 32 random HEX values
   */
  fun generateRandomGuid(): BigInteger? {
    // Each of the 32 characters is drawn independently from hexDigits, so the result is a
    // non-negative value below 2^128. Leading zeros vanish in the BigInteger, and toHex with
    // length 32 restores them.
    val guid = StringBuilder(32)

    var i = 0
    while (i < 32) {
      guid.append(hexDigits[random.nextInt(hexDigits.size)])
      i++
    }

    return fromHex(guid.toString())
  }

  /**
   * All non-digits are stripped and zeros are prepended until the length is at least 8.
   * "PZN-123-456" becomes "00123456", null becomes "00000000", and longer numbers are kept whole.
   */
  fun normalizePzn(pzn: String?): String {
    val nonDigitPattern = Regex(pattern = "[^\\d]")
    val pznNumberOnly = nonDigitPattern.replace(pzn.orEmpty(), "")
    val pznBuilder = StringBuilder(pznNumberOnly)

    // Ensure PZN length is >= 8
    while (pznBuilder.length < 8) pznBuilder.insert(0, "0")

    return pznBuilder.toString()
  }

  /**
   * Transform row list into pairs of subheading and subordinate rows.
   */
  fun transformInBlocks(rows: Collection<Row>): LinkedList<Pair<Row, LinkedList<Row>>> {
    // A SUBHEADING_CODE or SUBHEADING_TEXT row closes the open block and starts a new one.
    // Medication, formulation and free-text rows join the open block. Rows before the first
    // subheading, and rows of other types, are dropped. Example: [M1, S1, M2, F3, S2] → [(S1, [M2,
    // F3]), (S2, [])].
    val blocks = LinkedList<Pair<Row, LinkedList<Row>>>()
    var current: Pair<Row, LinkedList<Row>>? = null

    rows.forEach { currentRow ->
      when {
        RowType.SUBHEADING_CODE == currentRow.type || RowType.SUBHEADING_TEXT == currentRow.type -> {
          current?.also {
            blocks.add(it)
          }

          current = Pair(currentRow, LinkedList())
        }

        (RowType.MEDICATION == currentRow.type || RowType.FORMULATION == currentRow.type || RowType.FREE_TEXT == currentRow.type) &&
            current != null -> {
          current?.second?.add(currentRow)
        }
      }
    }

    // Add the last block if available
    current?.also {
      blocks.add(it)
    }

    return blocks
  }

  /**
   * Parses the given date string and returns the date with its matching format pattern
   */
  fun getDate(date: String?): Pair<Date?, String?> {
    // Only exactly eight digits pass: a year from 1000 to 2999, a month from 00 to 12 and a day
    // from 00 to 31. Anything else yields (null, null).
    return if (date.isNullOrEmpty() || !date.matches(Regex("^([12]\\d\\d\\d)(0[0-9]|1[012])(0[0-9]|[12][0-9]|3[01])$"))) {
      // invalid date string
      Pair(null, null)
    } else {
      // determine date format pattern
      val v: String
      val pattern: String
      when {
        // A trailing "0000" means year only, so "20230000" is parsed as "2023" with pattern yyyy.
        date.matches(Regex("^([12]\\d\\d\\d)0000$")) -> {
          v = date.substring(0, 4)
          pattern = MedicationplanUtils.DATE_FORMAT_Y
        }
        // A zero day with a real month means month precision: "20230500" is parsed as "202305"
        // with pattern yyyyMM.
        date.matches(Regex("^([12]\\d\\d\\d)(0[0-9]|1[012])00$")) -> {
          v = date.substring(0, 6)
          pattern = MedicationplanUtils.DATE_FORMAT_YM
        }
        else -> {
          v = date
          pattern = MedicationplanUtils.DATE_FORMAT_YMD
        }
      }

      // parse date
      val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
      try {
        Pair(dateFormat.parse(v), pattern)
      } catch (pe: ParseException) {
        MedicationPlanXMLParserLegacyLogger.w("${this::class.java.simpleName }: " +
            String.format(Locale.ROOT, "'%s' doesn't match '%s'", pattern, v), pe)

        Pair(null, null)
      }
    }
  }
}
