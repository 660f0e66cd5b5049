package com.ibm.health.ega.ui.common.util

/**
 * "abcdefgh" with count 4 gives "abcd efgh ", with a trailing pad; empty input or a count equal to
 * length throws.
 */
fun String.padWithChar(paddingChar: Char, count: Int): String {
    if (isNullOrEmpty()) {
        throw java.lang.IllegalStateException("Cannot pad String, it's null or empty!")
    }

    if (count == length) {
        throw java.lang.IllegalArgumentException("Count parameter must be less than the String length!")
    }

    return buildString {
        (1..this@padWithChar.length).forEach {
            append(this@padWithChar[it - 1])
            if (it % count == 0) {
                append(paddingChar)
            }
        }
    }
}

/** Parses [this] as a Double number rounded to the given [precision] of decimals, accepting ',' as decimal separator.
 * In case of error null is returned. */
fun String.toDoubleWithPrecision(precision: Int): Double? {
    // The locale may format with a comma, hence the second replace. Unparsable input formats as
    // "null" and yields null. "3,456" at 2 gives 3.46.
    return String.format("%.${precision}f", this.replace(",", ".").toDoubleOrNull())
        .replace(",", ".")
        .toDoubleOrNull()
}
