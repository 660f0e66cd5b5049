package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception if there's no network
 *
 * @constructor the default message is invoked with [cause]
 */
class NetworkUnavailableException : NetworkException {
    /**
     * The message is the same either way, and this form passes a null cause.
     */
    constructor() : super(MESSAGE, null)

    constructor(cause: Throwable) : super(MESSAGE, cause)

    companion object {
        /** Default message */
        private const val MESSAGE = "Network not available"
    }
}
