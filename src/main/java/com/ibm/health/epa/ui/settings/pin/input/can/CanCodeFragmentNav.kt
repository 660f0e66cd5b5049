/*
 * Navigation target for CanCodeFragment, parcelled without state. writeToParcel writes one int,
 * and createFromParcel reads that int back and discards it before returning a new instance.
 */
package com.ibm.health.epa.ui.settings.pin.input.can

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class CanCodeFragmentNav : FragmentNav(CanCodeFragment::class), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay paired with the readInt in createFromParcel so the parcel stays aligned.
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanCodeFragmentNav> = object : Parcelable.Creator<CanCodeFragmentNav> {
            override fun createFromParcel(parcel: Parcel): CanCodeFragmentNav {
                parcel.readInt()
                return CanCodeFragmentNav()
            }

            override fun newArray(size: Int): Array<CanCodeFragmentNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
