/*
 * Starts PinProcessingActivity while keeping the codes out of the intent: the four-argument
 * constructor stores them in pendingSecretArgs, and the parcel holds only one int. The no-argument
 * form, also used when unparcelling, leaves pending secrets untouched.
 */
package com.ibm.health.epa.ui.settings.pin.processing

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class PinProcessingActivityNav() : IntentNav(PinProcessingActivity::class) {

    constructor(
        can: String,
        currentPin: String,
        newPin: String,
        puk: String
    ) : this() {
        pendingSecretArgs = SecretArgs(
            can = can,
            currentPin = currentPin,
            newPin = newPin,
            puk = puk
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a single int, which createFromParcel reads back and ignores, so both sides stay
        // in step.
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<PinProcessingActivityNav> {
        override fun createFromParcel(parcel: Parcel): PinProcessingActivityNav {
            parcel.readInt()
            return PinProcessingActivityNav()
        }

        override fun newArray(size: Int): Array<PinProcessingActivityNav?> {
            return arrayOfNulls(size)
        }
    }

}
