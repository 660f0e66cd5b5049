/*
 * Navigation target that opens ProfileActivity and can be sent through a Parcel, carrying no data
 * of its own.
 */
package com.ibm.health.ega.ui.settings.profile

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class ProfileActivityNav() : IntentNav(ProfileActivity::class) {
    /**
     * Writes a single int that createFromParcel reads and discards, so writing and reading take
     * the same bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    companion object CREATOR : Parcelable.Creator<ProfileActivityNav> {
        override fun createFromParcel(parcel: Parcel) = ProfileActivityNav().also {
            parcel.readInt()
        }

        override fun newArray(size: Int): Array<ProfileActivityNav?> {
            return arrayOfNulls(size)
        }
    }
}
