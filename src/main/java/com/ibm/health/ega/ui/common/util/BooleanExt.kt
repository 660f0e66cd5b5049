package com.ibm.health.ega.ui.common.util

/**
 * true when this is true, otherwise null (for `?.let` chains).
 */
fun Boolean.takeIfTrue(): Boolean? = if (this) true else null
