package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception for Network-interface issues
 * @see MedicationplanException
 */
class IONetworkException : MedicationplanException {

    /**
     * Default Constructor with [message]
     */
    constructor(message: String) : super(message)

    /**
     * Default Constructor with [message] and [cause]
     */
    constructor(message: String, cause: Throwable) : super(message, cause)
}
