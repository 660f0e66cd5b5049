/*
 * Parcelable navigation target for the permission list fragment that carries no arguments. Writing
 * it stores a single int, and reading it back consumes that int and returns a new instance.
 */
package com.ibm.health.epa.ui.permission.list

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class PermissionListFragmentNav(

) : FragmentNav(PermissionListFragment::class) {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // `createFromParcel` reads back exactly this one int, so the write and the read must stay
        // in step.
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<PermissionListFragmentNav> {
        override fun createFromParcel(parcel: Parcel): PermissionListFragmentNav {
            parcel.readInt()
            return PermissionListFragmentNav()
        }

        override fun newArray(size: Int): Array<PermissionListFragmentNav?> {
            return arrayOfNulls(size)
        }
    }
}
