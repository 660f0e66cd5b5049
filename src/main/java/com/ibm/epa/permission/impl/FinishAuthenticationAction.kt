/*
 * Completion action that sets authentication progress to full (1.0) and then hides the UI; both
 * calls are skipped when no handler is set.
 */
package com.ibm.epa.permission.impl

import com.ibm.epa.auth.AuthenticationWithRelogin

import io.reactivex.functions.Action

class FinishAuthenticationAction(private val authentication: AuthenticationWithRelogin)

    : Action {

    override fun run() {

        authentication.authenticationHandler?.updateAuthenticationProgress(1.0)

        authentication.authenticationHandler?.hideAuthenticationUI()
    }
}
