/*
 * Returns the throwable only if it is a NoSuchElementException, otherwise null.
 */
package com.ibm.health.ega.ui.common.util

import java.util.NoSuchElementException

fun Throwable.asItemNotFound(): Throwable? = if (this is NoSuchElementException) this else null
