/*
 * Wraps an IAM callback as a no-argument function that reports the forgot-password error when
 * invoked.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.network.Error.IAM_FORGOT_PASSWORD

internal class ForgotPasswordError(
    private val callback: SecurityCore.IamCallback<*>
) : () -> Unit {
    override fun invoke() {
        callback.onError(IAM_FORGOT_PASSWORD)
    }
}
