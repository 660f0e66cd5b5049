/*
 * Removes each element matching predicate from the list in place and returns the removed ones in
 * order.
 */
@file:JvmName("ListUtilsKt")

package com.ibm.health.ui.util

fun <T> MutableList<T>.filterAndRemoveAll(predicate: (T) -> Boolean): List<T> {
    val filteredList = mutableListOf<T>()
    removeAll { if (predicate(it)) filteredList.add(it) else false }
    return filteredList
}
