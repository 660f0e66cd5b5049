package com.ibm.ega.android.common.util

/**
 * @param this The List of String or null.
 * @return [Boolean] is true if this is null, empty or all blank, false otherwise.
 */
fun List<String?>?.isNullOrAllBlank(): Boolean {

    if (isNullOrEmpty()) {
        return true
    }

    // Returns false at the first non-blank entry. Null entries count as blank.
    forEach {
        if (!it.isNullOrBlank()) {
            return false
        }
    }
    return true
}

fun <T> List<T>.takeIfNotEmpty(): List<T>? = if (isEmpty()) null else this
