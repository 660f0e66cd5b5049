package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception for failures during database-creation (e.g. dir-creation)
 */
class DatabaseCreationException : DatabaseException {

    /** Default constructor */
    constructor() : super(MESSAGE)

    /** Default constructor with [cause] */
    constructor(cause: Throwable?) : super(MESSAGE, cause)

    /**
     * Both constructors use this fixed message, and only the cause differs, which may be null.
     */
    companion object {
        /** Default message */
        private const val MESSAGE = "Couldn't create the database"
    }
}
