/*
 * Passes an NFC connection and a card interaction callback to EpaAuthentication; unlike the other
 * use cases it returns nothing and signals failure by throwing.
 */
package com.ibm.health.epa.ui.settings.usecase

import android.nfc.tech.IsoDep
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.health.epa.ui.login.EpaAuthentication

class LoginUseCase(private val authentication: EpaAuthentication) {

    @Throws(ClientErrorException::class)
    fun setNfcConnection(
        nfcConnection: IsoDep,
        interactionCallback: (status: SmartCardInteractionStatus) -> Unit
    ) {
        return authentication.setNfcConnection(nfcConnection, interactionCallback)
    }

}
