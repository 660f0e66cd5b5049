/*
 * String helpers: a null-or-empty test, and a join whose default separator is a comma.
 */
@file:JvmName("StringsXt")

package de.eltavan.empathy.sdk

fun String?.isEmptyOrNull() = this == null || this.isEmpty()

fun Iterable<String>.join(seperator: String = ",", prefix: String = ""): String {
    return joinToString(seperator, prefix = prefix)
}
