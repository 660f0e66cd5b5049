package com.ibm.health.ui.errorhandling

import androidx.fragment.app.FragmentManager
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.common.annotations.Continue
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.showDialog

/**
 * Provides methods for mapping [Throwable]s to [ErrorResult]s
 * and to provide individual [EgaDialog]s for every error.
 */
interface ErrorHandler {

    /**
     * Get the [ErrorResult] for [throwable].
     *
     * @param throwable The throwable to map to an [ErrorResult].
     *
     * @return The [ErrorResult] of the `throwable`.
     * [null] will be returned if no [ErrorResult] was found
     */
    fun getErrorResult(throwable: Throwable): ErrorResult? = null

    /**
     * Handles a [CriticalException] with its [ErrorResult].
     *
     * @param criticalException the critical exception to handle
     * @param errorResult the [ErrorResult] of the exception, if any
     *
     * @return The [CriticalErrorResponse], [CriticalErrorResponse.Continue] by default
     */
    fun onCriticalError(criticalException: CriticalException, errorResult: ErrorResult): CriticalErrorResponse {
        // Without an override, handling continues unchanged.
        return CriticalErrorResponse.Continue
    }

    /**
     * Shows an error dialog for [throwable] if supported.
     *
     * If no error dialog is supported returns [Continue].
     * If an error dialog is shown returns [Abort].
     *
     * @param fragmentManager the fragmentManager needed for showing the error dialog
     * @param throwable The throwable to map to an [EgaDialog].
     * @param positiveAction Optional Action to execute on positive click
     * @param negativeAction Optional Action to execute on negative click
     *
     * @return Returns [Continue] if no error dialog is supported.
     * Returns [Abort] if an error dialog is shown.
     */
    fun onError(
        fragmentManager: FragmentManager,
        throwable: Throwable,
        positiveAction: (() -> Unit)?,
        negativeAction: (() -> Unit)?
    ): Abortable {
        // A dialog is built only for throwables the implementation supports; null means this
        // handler leaves the error to others.
        val dialog = provideErrorDialog(throwable, positiveAction, negativeAction)
        if (dialog != null) {
            showDialog(dialog, fragmentManager)
            // Abort signals that the shown dialog now owns the error and the caller should stop
            // its own handling.
            return Abort
        }
        return Continue
    }

    /**
     * Get an [EgaDialog] for [throwable].
     *
     * @param throwable The throwable to map to an [EgaDialog].
     * @param positiveAction Optional Action to execute on positive click
     * @param negativeAction Optional Action to execute on negative click
     *
     * @return The [EgaDialog] providing error handling for the `throwable`.
     * [null] will be returned if no [EgaDialog] was found
     */
    fun provideErrorDialog(
        throwable: Throwable,
        positiveAction: (() -> Unit)? = null,
        negativeAction: (() -> Unit)? = null
    ): EgaDialog?
}
