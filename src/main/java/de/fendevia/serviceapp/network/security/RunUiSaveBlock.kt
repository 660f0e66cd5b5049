package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi

/**
 * Runs the callback once the UI becomes active, passing 600 as the wait value.
 * If that is not possible, the failure handler reports [toRunOnFailure].
 *
 * @param coreUi [CoreUi], nothing happens if null
 * @param callback [SecurityCore.IamCallback]
 * @param toRunOnFailure result handed to the failure handler.
 */
suspend fun <T> runUiSaveBlock(
    coreUi: CoreUi?,
    callback: SecurityCore.IamCallback<T>?,
    toRunOnFailure: IamCallResult<T>
) {
    // With a null coreUi nothing is registered, so neither the callback nor the failure handler
    // ever runs.
    coreUi?.callOnceWhenBecameActive(
        600,
        TimeoutErrorReporter(callback),
        RunUiSaveResultReporter(toRunOnFailure, callback)
    )
}
