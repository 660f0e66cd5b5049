/*
 * Navigation target that opens LandingActivity and carries no data. Parceling writes and reads one
 * int and always yields a fresh instance.
 */
package com.ibm.health.engine.landing

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

public class LandingActivityNav() : IntentNav(LandingActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    public companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LandingActivityNav> {

            override fun createFromParcel(parcel: Parcel): LandingActivityNav {
                // Read only to consume the int written in writeToParcel.
                parcel.readInt()
                return LandingActivityNav()
            }

            override fun newArray(size: Int): Array<LandingActivityNav?> =
                arrayOfNulls(size)
        }
    }
}
