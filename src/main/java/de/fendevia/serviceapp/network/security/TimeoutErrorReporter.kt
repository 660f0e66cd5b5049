/*
 * Wraps an optional IAM callback as a function that reports the timeout error when invoked.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.network.Error.IAM_TIMEOUT

internal class TimeoutErrorReporter(
    private val callback: SecurityCore.IamCallback<*>?
): () -> Unit {
    override fun invoke() {
        callback?.onError(IAM_TIMEOUT)
    }
}
