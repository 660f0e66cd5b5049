/*
 * Runs a block and silently swallows any Throwable it throws, including Errors.
 */
@file:JvmName("TryKt")

package de.eltavan.empathy.sdk

fun tryOrSkip(closure: () -> Unit) {
    try {
        closure.invoke()
    } catch (t: Throwable) {
        // ignore
    }
}
