/*
 * Describes a navigation target that opens ProtocolListFragment and can be written to a Parcel. It
 * carries no fields: the parcel holds only one int marker, which is read back and discarded.
 */
package com.ibm.health.epa.ui.protocol.list.action

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.common.navigation.android.FragmentNav

class ProtocolListFragmentNav : FragmentNav(ProtocolListFragment::class), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This write must stay paired with the single readInt in createFromParcel.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ProtocolListFragmentNav> {
            override fun createFromParcel(source: Parcel): ProtocolListFragmentNav {
                source.readInt()
                return ProtocolListFragmentNav()
            }

            override fun newArray(size: Int): Array<ProtocolListFragmentNav?> = arrayOfNulls(size)
        }
    }
