package de.fendevia.serviceapp.tools

import android.text.Spannable
import android.text.SpannableString
import android.text.style.SuperscriptSpan

fun isNotEmpty(value: String?): Boolean {
    // Null and whitespace-only both count as empty, so "  " gives false.
    return value?.trim().orEmpty().isNotEmpty()
}

/**
 * Removes all whitespaces in a string
 */
fun String.removeWhitespaces(): String {
    // "\\s" matches only ASCII whitespace here, so a non-breaking space is kept.
    return replace("\\s".toRegex(), "")
}

/**
 * Returns a appended string of the given text and textToAppend with textToAppend displayed as superscript
 */
fun appendSuperScriptSuffix(text: String, textToAppend: String): CharSequence {
    val spannable = SpannableString("$text$textToAppend")
    // The span covers the last textToAppend.length chars: "10" + "*" spans 2..3. An empty suffix
    // gives a zero-length span.
    spannable.setSpan(SuperscriptSpan(), spannable.length - textToAppend.length, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/**
 * Returns a prepending string of the given text and textToAppend with textToAppend displayed as superscript
 */
fun appendSuperScriptPrefix(text: String, textToAppend: String): CharSequence {
    val spannable = SpannableString("$textToAppend$text")
    spannable.setSpan(SuperscriptSpan(), 0, textToAppend.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/**
 * Gets formatted IBAN (groups of four) Number
 */
fun getFormattedIban(iban: String?): String {
    var returnString = ""
    if (iban != null) {
        var counter = 0
        for (ibanChar in iban) {
            counter = counter.inc()
            // A space follows every fourth character, so "DE8937040" becomes "DE89 3704 0". A
            // length divisible by four leaves a trailing space. Spaces already in the input are
            // kept and counted.
            returnString += when {
                (counter % 4) == 0 -> "$ibanChar "
                else -> "$ibanChar"
            }
        }
    }
    return returnString
}
