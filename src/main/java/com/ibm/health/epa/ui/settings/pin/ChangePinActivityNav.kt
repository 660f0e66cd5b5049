/*
 * Navigation target that opens the change-PIN screen with no arguments. Its parcel form is a
 * single int, written and read back so that both sides consume the same bytes.
 */
package com.ibm.health.epa.ui.settings.pin

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class ChangePinActivityNav : IntentNav(ChangePinActivity::class) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Placeholder value, read back and ignored in createFromParcel
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangePinActivityNav> {
            override fun createFromParcel(`in`: Parcel): ChangePinActivityNav {
                // This read must stay, to match the int written in writeToParcel, even though its
                // value is dropped.
                `in`.readInt()
                return ChangePinActivityNav()
            }

            override fun newArray(size: Int): Array<ChangePinActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
