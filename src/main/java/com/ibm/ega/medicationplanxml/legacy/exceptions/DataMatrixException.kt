package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception for errors using the DMC-library (e.g. writing the image)
 *
 */
class DataMatrixException : SerializationException {

    /**
     * Default Constructor with [message]
     */
    constructor(message: String) : super(message)

    /**
     * Default Constructor with [message] and [cause]
     */
    constructor(message: String, cause: Throwable) : super(message, cause)
}
