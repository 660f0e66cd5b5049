/*
 * Signals a PZN scan that timed out; wraps an optional cause.
 */
package com.ibm.health.ega.ui.common.errorhandling

class PZNScanTimeoutException(cause: Throwable? = null) : RuntimeException(cause)
