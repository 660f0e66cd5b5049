/*
 * Wraps the authentication UI in a Single. On subscribe it asks the handler to show the UI for the
 * given reason, and the callback completes the Single with whatever data the UI hands back. If the
 * safe call on the handler yields null, the Single fails with a ClientErrorException carrying the
 * resource message instead.
 */
package com.ibm.epa.permission.impl

import com.ibm.epa.R
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.util.ResourceStringProvider
import com.ibm.epa.auth.AuthenticationWithRelogin

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class AuthenticationSubscriber (
    private val authentication: AuthenticationWithRelogin,
    private val stringProvider: ResourceStringProvider,
    private val reason: AuthenticationRequestReason
): SingleOnSubscribe<AuthenticationData> {

    /**
     * This runs once per subscription, so each resubscription opens the UI again.
     */
    override fun subscribe(emitter: SingleEmitter<AuthenticationData>) {

        authentication.authenticationHandler
            ?.showAuthenticationUI(

                reason,

                ShowAuthenticationUiCallback(emitter)
            )

            ?: emitter.onError(ClientErrorException(stringProvider.getString(R.string.auth_handler_missing)))
    }

    /*
    Emits the authentication data chosen in the authentication UI.
     */
    class ShowAuthenticationUiCallback(private val emitter: SingleEmitter<AuthenticationData>)
        : (AuthenticationData) -> Unit {

        /**
         * Once the emitter has terminated, RxJava's Single emitter ignores any later onSuccess
         * calls.
         */
        override fun invoke(authenticationData: AuthenticationData) {

            emitter.onSuccess(authenticationData)
        }
    }

}
