package com.ibm.epa.auth.impl

import io.reactivex.functions.Action

/**
 * Hides the authentication UI and reports full progress.
 */
internal class HideAuthUiAction(private val owner: AuthenticationDispatcher<*, *>) : Action {
    /**
     * Both calls are null-safe, so nothing happens when no handler is set.
     */
    override fun run() {
        owner.loginFunction.authenticator.authenticationHandler?.hideAuthenticationUI()
        owner.loginFunction.authenticator.authenticationHandler?.updateAuthenticationProgress(1.0) // full progress
    }
}
