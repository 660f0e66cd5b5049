package com.ibm.ega.android.common.util

/**
 * Returns this list if not empty otherwise null.
 */
fun <T> List<T>.nullIfEmpty(): List<T>? = if (isEmpty()) null else this

/**
 * Returns the sum of all values produced by [selector] function applied to each element in the collection.
 */
fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    var sum = 0L
    for (element in this) {
        // An empty collection gives 0. The Long sum wraps silently once it passes Long.MAX_VALUE.
        sum += selector(element)
    }
    return sum
}
