/*
 * Describes navigation to the protocol selection fragment as a parcelable that carries no data of
 * its own. writeToParcel writes the single int 1, and createFromParcel reads one int, ignores it
 * and returns a new instance. Both sides must stay in step so the parcel position stays right.
 */
package com.ibm.health.epa.ui.protocol.selection

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class ProtocolSelectionFragmentNav : FragmentNav(ProtocolSelectionFragment::class) {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<ProtocolSelectionFragmentNav> {
            override fun createFromParcel(source: Parcel): ProtocolSelectionFragmentNav {
                source.readInt()
                return ProtocolSelectionFragmentNav()
            }

            override fun newArray(size: Int): Array<ProtocolSelectionFragmentNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
