package com.ibm.health.ui.util

/**
 * Returns the content of this string, if not null and not blank, or else null
 */
fun <T : CharSequence> T?.takeIfNotBlank(): T? =
    takeUnless { isNullOrBlank() }

/**
 * Returns a [List] containing all non null or blank elements
 */
fun Iterable<String>.filterNotBlank(): List<String> =
    filterNotNull().filter { it.isNotBlank() }

/**
 * Returns a [List] containing all non null or blank elements
 */
fun Array<out String?>.filterNotBlank(): List<String> = filterNotNull().filter { it.isNotBlank() }

/**
 * Returns a new [List] only containing non blank elements
 */
fun listOfNotBlank(vararg elements: String?) = elements.filterNotBlank()

/**
 * Returns a new [List] only containing non blank elements or `null` if the list is empty.
 */
fun listOfNotBlankElseNull(vararg elements: String?) =
    elements.filterNotBlank().ifEmpty { null }

/**
 * Ellipsize any String to a specified length [limit]
 * Postfix will be appended if String is truncated
 *
 * @param limit String length
 * @param postFix String that which will be attached to truncated string
 *
 * @return the truncated string with [postFix] (if truncated) otherwise same string is returned
 */
fun String.ellipsize(limit: Int, postFix: String = "..."): String {
    return if (length > limit)
        // Example: "abcdefgh".ellipsize(6) is "abc...", exactly limit chars; a limit below
        // postFix.length makes substring throw.
        substring(0, limit - postFix.length) + postFix
    else
        this
}
