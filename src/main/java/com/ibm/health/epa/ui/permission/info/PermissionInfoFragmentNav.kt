/*
 * Describes navigation to PermissionInfoFragment as a Parcelable that carries no state. Each
 * instance writes one int and rebuilds as a fresh object, so all instances are interchangeable.
 */
package com.ibm.health.epa.ui.permission.info

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class PermissionInfoFragmentNav : FragmentNav(PermissionInfoFragment::class) {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This int only fills the parcel, and createFromParcel reads it back.
        parcel.writeInt(1)
    }

    /**
     * Android requires a CREATOR on a Parcelable in order to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<PermissionInfoFragmentNav> {
        override fun createFromParcel(parcel: Parcel): PermissionInfoFragmentNav {
            // The value is read and discarded so the read matches the single write.
            parcel.readInt()
            return PermissionInfoFragmentNav()
        }

        override fun newArray(size: Int): Array<PermissionInfoFragmentNav?> {
            return arrayOfNulls(size)
        }
    }
}
