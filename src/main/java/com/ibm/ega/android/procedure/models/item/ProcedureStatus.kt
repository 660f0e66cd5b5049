package com.ibm.ega.android.procedure.models.item

/**
 * Status of a [Procedure]; rawType is the FHIR code.
 */
enum class ProcedureStatus(val rawType: String) {
    PREPARATION("preparation"),
    IN_PROGRESS("in-progress"),
    SUSPENDED("suspended"),
    ABORTED("aborted"),
    COMPLETED("completed"),
    ENTERED_IN_ERROR("entered-in-error"),
    UNKNOWN("unknown")
}
