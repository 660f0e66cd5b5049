package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception if [Medications][Medication] from a [MedicationPlan] are exceeding the limit
 * @see MedicationplanException
 * @param message default message
 * @param stored [flag][Boolean] showing if the action was already performed
 */
class MedicationOverflowException : MedicationplanException {

    /**
     * Default Constructor with [message] and [stored]
     */
    constructor(message: String, stored: Boolean) : super(message) {
        // isStored is a val with no initializer, so each constructor must assign it exactly once.
        // It tells callers whether the action had already been performed before the limit was hit.
        this.isStored = stored
    }

    /**
     * Default Constructor with [message], [cause] and [stored]
     */
    constructor(message: String, stored: Boolean, cause: Throwable) : super(message, cause) {
        this.isStored = stored
    }

    /** [Flag][Boolean] showing if the action was already performed */
    val isStored: Boolean
}
