package de.fendevia.serviceapp.network.security

/**
 * Forwards the error of the login result, which must be set.
 */
class RunWithLoginResultErrorCallback(
    private val callback: SecurityCore.IamCallback<*>,
    private val loginResult: IamCallResult<*>
) : () -> Unit {
    /**
     * A null error throws NullPointerException instead of reaching the callback.
     */
    override fun invoke() {
        // call normal callbacks
        callback.onError(loginResult.error!!)
    }
}
