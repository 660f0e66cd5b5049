package com.ibm.epa.client.model.authentication

import android.nfc.tech.IsoDep
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.smartcard.SmartCard
import io.reactivex.Completable

/**
 * Flow status reaches the caller only through authenticationHandler, and card status only through
 * the interactionCallback given to setNfcConnection. setNfcConnection can throw
 * ClientErrorException, and cancelNfcConnection releases the connection it set.
 */
interface Authentication: SmartCard {

    /**
     * Handler notified about the steps of the authentication flow.
     */
    var authenticationHandler: AuthenticationHandler?

    /**
     * Starts a login flow.
     *
     * The status of the login flow is reported through the [authenticationHandler]:
     * [AuthenticationHandler.showAuthenticationUI], [AuthenticationHandler.updateAuthenticationProgress],
     * [AuthenticationHandler.updateSmartCardInteractionStatus] and [AuthenticationHandler.hideAuthenticationUI].
     */
    fun logIn(): Completable

    fun logOut(): Completable

    /**
     * Sets the NFC connection used for the communication with the smart card.
     *
     * @param nfcConnection Instance of `IsoDep`
     * @param interactionCallback Callback function called when performing an SmartCard interaction, such as waiting for the card or performing an exchange of APDUs with the card.
     */
    @Throws(ClientErrorException::class)
    fun setNfcConnection(nfcConnection: IsoDep, interactionCallback: (SmartCardInteractionStatus) -> Unit)

    /**
     * Cancel the current NFC communication, releasing the NFC connection.
     */
    fun cancelNfcConnection()
}
