/*
 * Navigation target that opens SecurityInformationFragment and can travel inside a Parcel, though
 * it has no state of its own.
 */
package com.ibm.health.engine.settings.security

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class SecurityInformationFragmentNav : FragmentNav(SecurityInformationFragment::class) {
    override fun describeContents() = 0

    /**
     * Writes one int so that createFromParcel has a matching value to read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No persistable state ...
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SecurityInformationFragmentNav> {
        override fun createFromParcel(source: Parcel): SecurityInformationFragmentNav {
            // Reads the single int that writeToParcel wrote, then ignores it.
            source.readInt()
            return SecurityInformationFragmentNav()
        }

        override fun newArray(size: Int): Array<SecurityInformationFragmentNav?> = arrayOfNulls(size)
    }
}
