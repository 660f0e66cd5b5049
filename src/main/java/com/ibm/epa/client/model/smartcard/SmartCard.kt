/*
 * Declares smart card PIN operations over an NFC IsoDep connection, where changing or unblocking a
 * PIN runs as a Completable and reports card interaction steps through a callback, while
 * checkPinQuality takes only the PIN string.
 */
package com.ibm.epa.client.model.smartcard

import android.nfc.tech.IsoDep

import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus

import io.reactivex.Completable

interface SmartCard {

    fun changePin(
        nfcConnection: IsoDep,
        can: String,
        currentPin: String,
        newPin: String,
        newPinConfirmation: String,
        interactionCallback: (SmartCardInteractionStatus) -> Unit
    ): Completable

    fun unblockPin(
        nfcConnection: IsoDep,
        can: String,
        puk: String,
        newPin: String,
        newPinConfirmation: String,
        interactionCallback: (SmartCardInteractionStatus) -> Unit
    ): Completable

    fun checkPinQuality(pin: String): Boolean

}
