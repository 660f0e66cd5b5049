package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception for failures during database-deletion (e.g. dir-deletion)
 * @property MESSAGE default message
 */
class DatabaseDeletionException
/** Default Constructor */
    : DatabaseException {
    // Both constructors use the fixed MESSAGE. The second one needs a non-null cause.
    constructor() : super(MESSAGE)

    /** Default Constructor with [cause] */
    constructor(cause: Throwable) : super(MESSAGE, cause)

    companion object {
        private const val MESSAGE = "Couldn't delete the database"
    }
}
