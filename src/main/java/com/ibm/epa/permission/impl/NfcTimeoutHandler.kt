/*
 * Timer callback that fails the pending card-read Single in byteEmitter with an
 * InactivityException; if no emitter is stored, it does nothing.
 */
package com.ibm.epa.permission.impl

import com.ibm.epa.client.model.error.InactivityException
import com.ibm.epa.auth.AuthenticationWithRelogin
import com.ibm.epa.auth.impl.SmartCardAuthenticator

class NfcTimeoutHandler(private val authentication: AuthenticationWithRelogin)

    : () -> Unit {

    override fun invoke() {

        (authentication as SmartCardAuthenticator).byteEmitter
            ?.onError(

                InactivityException("Permission operation timed out while waiting for NFC connection"))
    }
}
