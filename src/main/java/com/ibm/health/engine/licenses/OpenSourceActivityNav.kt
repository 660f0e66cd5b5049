/*
 * Navigation target that opens OpenSourceActivity and carries no data. Parceling writes and reads
 * one int and always yields a fresh instance.
 */
package com.ibm.health.engine.licenses

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

public class OpenSourceActivityNav() : IntentNav(OpenSourceActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    public companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenSourceActivityNav> {

            override fun createFromParcel(parcel: Parcel): OpenSourceActivityNav {
                // Read only to consume the int written in writeToParcel.
                parcel.readInt()
                return OpenSourceActivityNav()
            }

            override fun newArray(size: Int): Array<OpenSourceActivityNav?> =
                arrayOfNulls(size)
        }
    }
}
