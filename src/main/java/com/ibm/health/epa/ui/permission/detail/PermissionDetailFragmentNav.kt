/*
 * Carries a PermissionEntity to PermissionDetailFragment as a navigation argument. It becomes
 * Parcelable by writing only the entity's own parcel data, so reading back with
 * PermissionEntity.CREATOR consumes exactly what writeToParcel wrote.
 */
package com.ibm.health.epa.ui.permission.detail

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity

class PermissionDetailFragmentNav(
    val permission: PermissionEntity
) : FragmentNav(PermissionDetailFragment::class) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        permission.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<PermissionDetailFragmentNav> =
            object : Parcelable.Creator<PermissionDetailFragmentNav> {
                override fun createFromParcel(parcel: Parcel) = PermissionDetailFragmentNav(
                    PermissionEntity.CREATOR.createFromParcel(parcel)
                )

                override fun newArray(size: Int): Array<PermissionDetailFragmentNav?> =
                    arrayOfNulls(size)
            }
    }
}
