/*
 * Wraps an IAM callback as a function that reports the login-cancel error when invoked.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.network.Error.IAM_LOGIN_CANCEL

internal class OnLoginCancelError(
    private val callback: SecurityCore.IamCallback<*>
) : () -> Unit {
    override fun invoke() {
        callback.onError(IAM_LOGIN_CANCEL)
    }
}
