package de.fendevia.serviceapp.network.security

internal class RunUiSaveResultReporter(
    private val toRunResult: IamCallResult<*>,
    private val callback: SecurityCore.IamCallback?
): () -> Unit {
    override fun invoke() {
        // A success must carry a response and a failure an error; otherwise !! throws.
        if (toRunResult.isSuccess)
            callback?.onSuccess(toRunResult.response!!)
        else
            callback?.onError(toRunResult.error!!)
    }
}
