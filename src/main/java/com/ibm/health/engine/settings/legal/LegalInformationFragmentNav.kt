/*
 * Describes navigation to LegalInformationFragment as a Parcelable that carries no data beyond one
 * marker int.
 */
package com.ibm.health.engine.settings.legal

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class LegalInformationFragmentNav : FragmentNav(LegalInformationFragment::class) {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel must read this int back so the parcel position stays in step.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegalInformationFragmentNav> {
            override fun createFromParcel(parcel: Parcel): LegalInformationFragmentNav {
                parcel.readInt()
                return LegalInformationFragmentNav()
            }

            override fun newArray(size: Int): Array<LegalInformationFragmentNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
