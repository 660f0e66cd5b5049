/*
 * Wraps one SimpleDateFormat so that parse and format calls on the same instance take turns under
 * its lock, because that formatter keeps mutable state between calls.
 */
package de.fendevia.serviceapp.network

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Wraps SimpleDateFormat with synchronized access.
 */
class ThreadSaveSimpleDateFormat {

    val format: SimpleDateFormat

    constructor(pattern: String, locale: Locale) {

        this.format = SimpleDateFormat(pattern, locale)
    }

    @Throws(ParseException::class)
    @Synchronized
    fun parse(text: String): Date {
        // Throws ParseException when the beginning of text does not match the pattern.
        return format.parse(text)
    }

    @Synchronized
    fun format(date: Date): String {
        return format.format(date)
    }
}
