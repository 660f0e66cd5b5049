/*
 * Navigation target for DocumentSearchFragment that carries no arguments. It writes itself to a
 * parcel as a single int, and its creator builds a new instance from that int.
 */
package com.ibm.health.epa.ui.document.search

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class DocumentSearchFragmentNav() : FragmentNav(
    DocumentSearchFragment::class
) {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentSearchFragmentNav> {
            override fun createFromParcel(parcel: Parcel): DocumentSearchFragmentNav {
                // Reads and discards the int that writeToParcel writes, so the reads stay matched
                // to the writes.
                parcel.readInt()
                return DocumentSearchFragmentNav()
            }

            override fun newArray(size: Int) = arrayOfNulls<DocumentSearchFragmentNav>(size)
        }
    }
}
