package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.network.Error

/**
 * User cancelled the login.
 */
class RunWithLoginCancelCallback(
    private val callback: SecurityCore.IamCallback<*>
) : () -> Unit {
    /**
     * Cancellation reaches the caller as an error, IAM_LOGIN_CANCEL, not as success.
     */
    override fun invoke() {
        // call normal callbacks
        callback.onError(Error.IAM_LOGIN_CANCEL)
    }
}
