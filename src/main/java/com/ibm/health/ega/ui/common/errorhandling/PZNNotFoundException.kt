/*
 * Signals a PZN that was not found; wraps an optional cause.
 */
package com.ibm.health.ega.ui.common.errorhandling

class PZNNotFoundException(cause: Throwable? = null) : RuntimeException(cause)
