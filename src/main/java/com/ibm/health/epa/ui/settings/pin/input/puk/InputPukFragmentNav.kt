/*
 * Carries the PUK screen's arguments, the remaining attempts and the error flag, as a Parcelable
 * navigation target that opens InputPukFragment.
 */
package com.ibm.health.epa.ui.settings.pin.input.puk

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.common.navigation.android.FragmentNav

internal class InputPukFragmentNav(
    val availableAttempts: Int = -1,
    val isErrorState: Boolean = InputPukFragment.IS_ERROR_STATE_DEFAULT_VALUE
) : FragmentNav(InputPukFragment::class) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputPukFragmentNav> =
            object : Parcelable.Creator<InputPukFragmentNav> {
                // Reads the fields in the same order writeToParcel writes them, and any non-zero
                // int becomes a true flag.
                override fun createFromParcel(parcel: Parcel) = InputPukFragmentNav(
                    availableAttempts = parcel.readInt(),
                    isErrorState = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<InputPukFragmentNav?>(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(availableAttempts)
        // The Boolean is stored as an int: true is written as 1 and read back as true, false as 0.
        dest.writeInt(if (isErrorState) 1 else 0)
    }
}
