/*
 * Lets ChangePinSuccessActivity be reached through IntentNav as a parcelable navigation target.
 */
package com.ibm.health.epa.ui.settings.pin.success

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class ChangePinSuccessActivityNav : IntentNav(ChangePinSuccessActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // One int is written so that createFromParcel has something to read back.
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ChangePinSuccessActivityNav> {
        override fun createFromParcel(parcel: Parcel): ChangePinSuccessActivityNav {
            // The int is read and dropped so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return ChangePinSuccessActivityNav()
        }

        override fun newArray(size: Int) = arrayOfNulls<ChangePinSuccessActivityNav>(size)
    }
}
