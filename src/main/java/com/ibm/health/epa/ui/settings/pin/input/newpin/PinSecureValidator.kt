package com.ibm.health.epa.ui.settings.pin.input.newpin

import com.ibm.epa.client.model.smartcard.SmartCard

class PinSecureValidator(private val card: SmartCard) {

    /**
     * The card's checkPinQuality decides alone. A null PIN is checked as an empty one.
     */
    fun isPinSecure(pin: String?): Boolean{
        return card.checkPinQuality(pin.orEmpty())
    }
}
