/*
 * Navigation target that opens AccessOfInformationFragment and can be written to and rebuilt from
 * a Parcel with no arguments.
 */
package com.ibm.health.engine.settings.legal.access

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class AccessOfInformationFragmentNav : FragmentNav(AccessOfInformationFragment::class) {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int, which createFromParcel reads and discards, so writing and reading stay
        // symmetric.
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AccessOfInformationFragmentNav> {
        override fun createFromParcel(parcel: Parcel): AccessOfInformationFragmentNav {
            parcel.readInt()
            return AccessOfInformationFragmentNav()
        }

        override fun newArray(size: Int): Array<AccessOfInformationFragmentNav?> {
            return arrayOfNulls(size)
        }
    }
}
