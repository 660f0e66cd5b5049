/*
 * Signals a failed recovery key check; wraps an optional cause.
 */
package com.ibm.health.ega.ui.common.errorhandling

class RecoveryKeyValidationException(cause: Throwable? = null) : RuntimeException(cause)
