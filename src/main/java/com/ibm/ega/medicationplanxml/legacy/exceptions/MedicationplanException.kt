package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Base class for with custom-types for several Exceptions
 * @see RuntimeException
 */
abstract class MedicationplanException : RuntimeException {

    /**
     * Default Constructor with [message]
     * @param message default message
     */
    constructor(message: String) : super(message)

    /**
     * Default Constructor with [message] and [cause]
     */
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
