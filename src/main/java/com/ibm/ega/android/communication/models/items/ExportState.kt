/*
 * Models an export status as a closed set of seven singleton states plus Unknown, which keeps any
 * unrecognized string. from parses a status string and jsonValue writes one back.
 */
package com.ibm.ega.android.communication.models.items

sealed class ExportState {
    object Processing : ExportState()
    object Submitted : ExportState()
    object Received : ExportState()
    object Completed : ExportState()
    object Error : ExportState()
    object ProviderAbort : ExportState()
    object TimeOut : ExportState()
    data class Unknown(val value: String) : ExportState()

    /**
     * The when covers every sealed subclass, so it needs no else branch; Unknown yields an empty
     * string, not its stored value.
     */
    fun jsonValue(): String {
        return when (this) {
            is Processing -> "PROCESSING"
            is Submitted -> "SUBMITTED"
            is Received -> "RECEIVED"
            is Completed -> "COMPLETED"
            is Error -> "ERROR"
            is ProviderAbort -> "PROVIDER_ABORT"
            is TimeOut -> "TIMEOUT"
            is Unknown -> ""
        }
    }


    companion object {
        /**
         * Matching is exact and case-sensitive, so "processing" becomes Unknown("processing").
         */
        fun from(value: String): ExportState = when (value) {
            "PROCESSING" -> Processing
            "SUBMITTED" -> Submitted
            "RECEIVED" -> Received
            "COMPLETED" -> Completed
            "ERROR" -> Error
            "PROVIDER_ABORT" -> ProviderAbort
            "TIMEOUT" -> TimeOut
            else ->
                Unknown(value)
        }
    }
}
