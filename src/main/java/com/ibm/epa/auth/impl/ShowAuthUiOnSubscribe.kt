package com.ibm.epa.auth.impl

import com.ibm.epa.R
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.error.ClientErrorException
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Shows the authentication UI via the authentication handler and emits the entered authentication data,
 * or an error when no handler is set.
 */
internal class ShowAuthUiOnSubscribe<T>(private val owner: LoginFunction) :
    SingleOnSubscribe<AuthenticationData> {
    /**
     * The logging-in flag is set before the handler check, so it is set on both the success path
     * and the error path.
     */
    override fun subscribe(emitter: SingleEmitter<AuthenticationData>) {
        owner.authenticator.loggingIn = true
        owner.authenticator.authenticationHandler?.let {
            it.showAuthenticationUI(
                AuthenticationRequestReason.LOG_IN,
                {
                    // Here it refers to the entered AuthenticationData, not the handler.
                    emitter.onSuccess(it)
                }
            )
        } ?: run {
            // Without a handler, the Single fails with a localized ClientErrorException.
            emitter.onError(ClientErrorException(owner.authenticator.stringResolver.getString(R.string.auth_handler_missing)))
        }
    }
}
