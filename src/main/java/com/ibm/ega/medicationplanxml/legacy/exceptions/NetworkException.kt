package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Base class for networking-issues
 * @see MedicationplanException
 * @constructor base constructor with [message] and [cause]
 */
abstract class NetworkException(message: String, cause: Throwable?) : MedicationplanException(message, cause)
