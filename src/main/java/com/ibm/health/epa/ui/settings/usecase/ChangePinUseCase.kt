/*
 * Changes the smart card PIN over NFC by passing the CAN, current PIN and new PIN to SmartCard and
 * relaying interaction status to the callback.
 */
package com.ibm.health.epa.ui.settings.usecase

import android.nfc.tech.IsoDep
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.smartcard.SmartCard
import io.reactivex.Completable

class ChangePinUseCase(private val smartCard: SmartCard) {

    fun execute(
        nfcConnection: IsoDep,
        can: String,
        currentPin: String,
        newPin: String,
        interactionCallback: (status: SmartCardInteractionStatus) -> Unit
    ): Completable {
        // With one value in both slots, no mismatch between the new PIN and its confirmation can
        // arise downstream.
        return smartCard.changePin(
            nfcConnection,
            can,
            currentPin,
            newPin,
            newPin, // the new PIN is passed again as its confirmation
            interactionCallback
        )
    }

}
