/*
 * Defines a Parcelable navigation target for ProtocolInfoFragment that carries no data.
 * writeToParcel and CREATOR must stay symmetric: one int is written and one int is read back, so
 * the parcel position stays aligned for anything that follows.
 */
package com.ibm.health.epa.ui.protocol.info

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.common.navigation.android.FragmentNav

class ProtocolInfoFragmentNav : FragmentNav(ProtocolInfoFragment::class) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1) // Placeholder value, the class has no state
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtocolInfoFragmentNav> = object : Parcelable.Creator<ProtocolInfoFragmentNav> {
            override fun createFromParcel(parcel: Parcel): ProtocolInfoFragmentNav {
                parcel.readInt() // Placeholder value, the class has no state
                return ProtocolInfoFragmentNav()
            }

            override fun newArray(size: Int): Array<ProtocolInfoFragmentNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
