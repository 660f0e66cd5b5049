/*
 * Navigation target that opens ProtocolStatisticsFragment and carries no arguments. Its parcel
 * form is a single int that writeToParcel writes and createFromParcel reads back and discards, so
 * a restored instance holds no state.
 */
package com.ibm.health.epa.ui.protocol.list.statistics

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class ProtocolStatisticsFragmentNav : FragmentNav(ProtocolStatisticsFragment::class) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtocolStatisticsFragmentNav> =
            object : Parcelable.Creator<ProtocolStatisticsFragmentNav> {
                override fun createFromParcel(source: Parcel): ProtocolStatisticsFragmentNav {
                    // The value is read only to consume what writeToParcel wrote.
                    source.readInt()
                    return ProtocolStatisticsFragmentNav()
                }

                override fun newArray(size: Int): Array<ProtocolStatisticsFragmentNav?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
