/*
 * Navigation target for the help fragment that carries no arguments, so parcelling writes one
 * fixed int and restoring always yields a fresh instance.
 */
package com.ibm.health.engine.settings.help

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

internal class HelpFragmentNav : FragmentNav(
    HelpFragment::class
) {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The int written here is read back in createFromParcel, which keeps the read position in
        // the parcel aligned with the write.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HelpFragmentNav> {
            override fun createFromParcel(parcel: Parcel): HelpFragmentNav {
                parcel.readInt()
                return HelpFragmentNav()
            }

            override fun newArray(size: Int): Array<HelpFragmentNav?> = arrayOfNulls(size)
        }
    }
}
