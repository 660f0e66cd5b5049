/*
 * Hides the authentication UI and sets progress to 1.0 when run. Both calls are skipped when no
 * authentication handler is set.
 */
package com.ibm.epa.auth.impl

import io.reactivex.functions.Action

internal class HideAuthUiCompleteAction(private val owner: AuthenticationDispatcher<*, *>) :
    Action {
    override fun run() {
        owner.loginFunction.authenticator.authenticationHandler?.hideAuthenticationUI()
        owner.loginFunction.authenticator.authenticationHandler?.updateAuthenticationProgress(1.0) // full progress
    }
}
