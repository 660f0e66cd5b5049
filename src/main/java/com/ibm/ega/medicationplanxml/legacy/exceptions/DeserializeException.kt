package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception if the payload of a data matrix code can't be read as a medication plan.
 * @see SerializationException
 */
class DeserializeException : SerializationException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
