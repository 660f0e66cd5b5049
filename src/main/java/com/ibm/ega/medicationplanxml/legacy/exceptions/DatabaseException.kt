package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Base class for failures of the local medication plan database.
 * @see MedicationplanException
 */
abstract class DatabaseException : MedicationplanException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
