/*
 * Contract for the ePA login backend. Suspend functions log in and out. An NFC IsoDep connection
 * can be attached with a callback for smart card interaction status, and the connection can be
 * cancelled.
 */
package com.ibm.health.epa.ui.login

import android.nfc.tech.IsoDep
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.ClientErrorException

interface EpaAuthentication {

	var authenticationHandler: AuthenticationHandler?

	suspend fun logIn()

	suspend fun logOut()

	fun cancelNfcConnection()

	@Throws(ClientErrorException::class)
	fun setNfcConnection(nfcConnection: IsoDep, interactionCallback: (SmartCardInteractionStatus) -> Unit)
}
