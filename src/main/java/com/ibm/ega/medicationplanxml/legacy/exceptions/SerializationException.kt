package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Base class for failures reading or writing a medication plan.
 * @see MedicationplanException
 */
open class SerializationException : MedicationplanException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
