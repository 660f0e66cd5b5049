package com.ibm.health.ui.errorhandling

/**
 * Exception wrapping a critical error [cause].
 */
open class CriticalException(cause: Throwable) : RuntimeException(cause)
