/*
 * Navigation target that opens the without-NFC change-PIN screen with no arguments. Its parcel
 * holds one placeholder int, written and then read back so the byte layout matches.
 */
package com.ibm.health.epa.ui.settings.pin

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class ChangePinWithoutNfcActivityNav : IntentNav(ChangePinWithoutNfcActivity::class) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Placeholder value, read back and ignored in createFromParcel
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangePinWithoutNfcActivityNav> {
            override fun createFromParcel(`in`: Parcel): ChangePinWithoutNfcActivityNav {
                // The read keeps the parcel position in step with the single int writeToParcel
                // writes.
                `in`.readInt()
                return ChangePinWithoutNfcActivityNav()
            }

            override fun newArray(size: Int): Array<ChangePinWithoutNfcActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
