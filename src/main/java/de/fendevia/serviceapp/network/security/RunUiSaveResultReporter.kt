/*
 * Replays a finished IAM call result onto an optional callback, passing the response on success
 * and the error otherwise.
 */
package de.fendevia.serviceapp.network.security

internal class RunUiSaveResultReporter<T>(
    private val toRunResult: IamCallResult<T>,
    private val callback: SecurityCore.IamCallback<T>?
): () -> Unit {
    override fun invoke() {
        if (toRunResult.isSuccess)
            callback?.onSuccess(toRunResult.response!!)
        else
            callback?.onError(toRunResult.error!!)
    }
}
