/*
 * Parcelable navigation target that opens ProtocolDataExportFragment. It carries no arguments, so
 * parceling writes one int, and unparceling reads it back and returns a fresh instance.
 */
package com.ibm.health.epa.ui.protocol.list.dataexport

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class ProtocolDataExportFragmentNav: FragmentNav(ProtocolDataExportFragment::class) {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtocolDataExportFragmentNav> = object : Parcelable.Creator<ProtocolDataExportFragmentNav> {
            override fun createFromParcel(parcel: Parcel): ProtocolDataExportFragmentNav {
                // The int is read only to keep the parcel position in step with writeToParcel, and
                // its value is ignored.
                parcel.readInt()
                return ProtocolDataExportFragmentNav()
            }
            override fun newArray(size: Int): Array<ProtocolDataExportFragmentNav?> = arrayOfNulls(size)
        }
    }
}
