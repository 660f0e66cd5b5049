/*
 * Completion action that resets the smart-card session; it needs a SmartCardAuthenticator, or the
 * cast throws ClassCastException.
 */
package com.ibm.epa.permission.impl

import com.ibm.epa.auth.AuthenticationWithRelogin
import com.ibm.epa.auth.impl.SmartCardAuthenticator

import io.reactivex.functions.Action

class CancelNfcAction(private val authentication: AuthenticationWithRelogin) : Action {

    override fun run() {

        (authentication as SmartCardAuthenticator).resetSession()
    }
}
