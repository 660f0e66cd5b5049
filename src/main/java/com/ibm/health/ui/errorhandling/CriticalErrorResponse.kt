package com.ibm.health.ui.errorhandling

/**
 * Response of an [ErrorHandler] to a [CriticalException].
 */
sealed class CriticalErrorResponse {

    /**
     * Continue the error handling.
     * This response is used as default response if no implementation for the
     * [ErrorHandler.onCriticalError] method is given.
     */
    object Continue : CriticalErrorResponse()

    /**
     * The error was handled and no further handling is needed.
     */
    object AbortHandling : CriticalErrorResponse()

    /**
     * Continue the error handling with [positiveAction] as positive action.
     */
    data class ContinueWithCustomPositiveAction(val positiveAction: () -> Unit) : CriticalErrorResponse()
}
