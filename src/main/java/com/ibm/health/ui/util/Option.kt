/*
 * Sealed holder for a value that may be absent; hasValue detects Some.
 */
package com.ibm.health.ui.util

sealed class Option<T> {
    abstract val value: T
    val hasValue: Boolean
        get() = this is Some<T>
}
