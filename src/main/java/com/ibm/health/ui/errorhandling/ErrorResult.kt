package com.ibm.health.ui.errorhandling

/**
 * Represents the result of an error that occurred.
 */
enum class ErrorResult(val code: Int) {
    /**
     * Generic error.
     */
    GENERAL_ERROR(1000),
    /**
     * Connection failed or timed out.
     */
    CONNECTION_ERROR(1001),
    /**
     * User session has expired.
     */
    SESSION_EXPIRED(1002)
}
