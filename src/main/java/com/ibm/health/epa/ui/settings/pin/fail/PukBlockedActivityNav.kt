/*
 * Navigation target that opens PukBlockedActivity. It carries no data, so parcelling writes one
 * int, and restoring reads it and discards it.
 */
package com.ibm.health.epa.ui.settings.pin.fail

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class PukBlockedActivityNav : IntentNav(PukBlockedActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<PukBlockedActivityNav> {
        override fun createFromParcel(parcel: Parcel): PukBlockedActivityNav {
            // Reading the int keeps the parcel position in step with what writeToParcel wrote.
            parcel.readInt()
            return PukBlockedActivityNav()
        }

        override fun newArray(size: Int) = arrayOfNulls<PukBlockedActivityNav>(size)
    }
}
