/*
 * Forwards each authentication call to Epa.instance.authentication and adds debug logging. The
 * handler property keeps no value of its own, so reads and writes go straight to the EPA client
 * through the deprecated member, with the warning suppressed. logIn and logOut move the client's
 * Rx calls onto the IO dispatcher and suspend until they finish, so a failure surfaces as an
 * exception in the calling coroutine.
 */
package com.ibm.health.epa.ui.login

import android.nfc.tech.IsoDep
import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.health.common.logging.Lumber
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

/**
 * A wrapper which forwards authentication calls to the EPA client.
 */
internal object RealEpaAuthentication : EpaAuthentication {
    override var authenticationHandler: AuthenticationHandler?
        get() = @Suppress("DEPRECATION") Epa.instance.authentication.authenticationHandler
        set(value) {
            Lumber.d { "Epa Authentication - Calling Epa.instance.authentication.authenticationHandler = $value" }
            @Suppress("DEPRECATION") Epa.instance.authentication.authenticationHandler = value
        }

    /**
     * Tells Java callers that ClientErrorException can escape this call.
     */
    @Throws(ClientErrorException::class)
    override fun setNfcConnection(nfcConnection: IsoDep, interactionCallback: (SmartCardInteractionStatus) -> Unit) {
        Lumber.d {
            "Epa Authentication - Calling Epa.instance.authentication.setNfcConnection($nfcConnection, " +
                "$interactionCallback)"
        }
        Epa.instance.authentication.setNfcConnection(nfcConnection, interactionCallback)
    }

    override suspend fun logIn() {
        // await suspends until the client's Rx result finishes and rethrows its error here.
        withContext(dispatchers.io) {
            Epa.instance.authentication.logIn().await()
        }
    }

    override suspend fun logOut() {
        Lumber.d { "Epa Authentication - Calling Epa.instance.authentication.logOut()" }
        withContext(dispatchers.io) {
            Epa.instance.authentication.logOut().await()
        }
    }

    override fun cancelNfcConnection() {
        Lumber.d { "Epa Authentication - Calling Epa.instance.authentication.cancelNfcConnection()" }
        // Passed straight through on the caller's thread, with no dispatcher switch.
        Epa.instance.authentication.cancelNfcConnection()
    }
}
