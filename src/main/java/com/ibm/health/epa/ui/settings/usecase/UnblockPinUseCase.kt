/*
 * Unblocks the smart card PIN over NFC by passing the CAN, the PUK and a new PIN to SmartCard and
 * relaying interaction status to the callback.
 */
package com.ibm.health.epa.ui.settings.usecase

import android.nfc.tech.IsoDep
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.smartcard.SmartCard
import io.reactivex.Completable

class UnblockPinUseCase(private val smartCard: SmartCard) {

    fun execute(
        nfcConnection: IsoDep,
        can: String,
        puk: String,
        newPin: String,
        interactionCallback: (status: SmartCardInteractionStatus) -> Unit
    ): Completable {
        // As in ChangePinUseCase, one value fills both new-PIN slots, so no confirmation mismatch
        // can arise downstream.
        return smartCard.unblockPin(
            nfcConnection,
            can,
            puk,
            newPin,
            newPin, // the new PIN is passed again as its confirmation
            interactionCallback
        )
    }

}
