package com.ibm.health.epa.ui.util

/**
 * Returns this boolean if it's `false`, or `null` otherwise.
 */
internal fun Boolean.takeIfFalse(): Boolean? {
    // Lets callers chain ?: or ?.let on the false case only.
    return if (this) null else this
}

/**
 * Returns this boolean if it's `true`, or `null` otherwise.
 */
internal fun Boolean.takeIfTrue(): Boolean? {
    return if (!this) null else this
}
