/*
 * Routes app errors to a shared set of registered handlers, with a generic technical error dialog
 * as the fallback. onError logs the throwable and treats an inactivity-during-registration
 * exception as critical. Critical errors go first to each handler's onCriticalError, which can
 * stop handling or replace the dialog's positive action. The error, or a critical error's cause,
 * is then offered to each handler's onError, and the fallback dialog appears only if none answers
 * Abort.
 */
package com.ibm.health.ui.errorhandling

import androidx.fragment.app.FragmentManager
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ui.R
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.showDialog
import kotlin.comparisons.compareValues

object SharedErrorHandler {
    /**
     * Starts with CommonErrorHandler; as a Set, registering the same handler twice keeps one
     * entry.
     */
    private var errorHandlers: Set<ErrorHandler> = setOf(
        CommonErrorHandler
    )
    var primaryCriticalErrorHandler: ErrorHandler? = null

    fun onError(
        fragmentManager: FragmentManager,
        throwable: Throwable,
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null
    ) {
        Lumber.e(throwable)

        val error =
            if (throwable is InactivityDuringRegistrationException)
                CriticalException(throwable)
            else
                throwable

        val criticalException = error as? CriticalException
        var customPositiveAction = positiveAction

        if (criticalException != null) {
            // Because that handler runs last, its ContinueWithCustomPositiveAction overrides any
            // given by earlier handlers; sortedWith is stable, so the other handlers keep set
            // order.
            val sortedCallbacks = errorHandlers.sortedWith { a, b ->
                // The primary critical error handler, if set, sorts to the end of the list
                compareValues(a == primaryCriticalErrorHandler, b == primaryCriticalErrorHandler)
            }

            sortedCallbacks.forEach { callback ->
                val throwableCause = criticalException.cause ?: criticalException
                val result = callback.onCriticalError(criticalException, resolveErrorResult(throwableCause))

                // AbortHandling from any handler ends onError at once, which skips the later
                // handlers, the onError pass and the dialog.
                if (result is CriticalErrorResponse.AbortHandling)
                    return
                else if (result is CriticalErrorResponse.ContinueWithCustomPositiveAction) {
                    customPositiveAction = result.positiveAction
                    criticalException.cause
                }
            }
        }

        val errorToHandle = if (criticalException != null) criticalException.cause ?: criticalException else error

        // any stops at the first handler that answers Abort, either for the error itself or else
        // for its cause, so a handler may receive both calls.
        val handled = errorHandlers.any { errorHandler ->
            errorHandler.onError(fragmentManager, errorToHandle, customPositiveAction, negativeAction) == Abort ||
                    errorToHandle.cause?.let { cause ->
                        errorHandler.onError(fragmentManager, cause, customPositiveAction, negativeAction)
                    } == Abort
        }

        if (handled)
            return

        showDialog(buildDialogMessage(customPositiveAction, negativeAction), fragmentManager)
    }

    fun registerErrorHandler(errorHandler: ErrorHandler) {
        errorHandlers = errorHandlers + errorHandler
    }

    /**
     * Takes the first non-null ErrorResult in set order; if no handler maps the throwable, it
     * becomes GENERAL_ERROR.
     */
    private fun resolveErrorResult(throwable: Throwable): ErrorResult {
        return errorHandlers.firstNotNullOfOrNull { errorHandler ->
            errorHandler.getErrorResult(throwable)
        } ?: ErrorResult.GENERAL_ERROR
    }

    private fun buildDialogMessage(positiveAction: (() -> Unit)?, negativeAction: (() -> Unit)?): EgaDialog.Message {
        return EgaDialog.Message(
            titleRes = R.string.ega_error_app_technical_title,
            messageRes = R.string.ega_error_app_technical_message,
            negativeButtonText = negativeAction.getNegativeButtonText(),
            positiveAction = positiveAction.getButtonAction(),
            negativeAction = negativeAction.getButtonAction(),
            isCancelable = dialogShouldBeCancelable(positiveAction, negativeAction)
        )
    }
}
