/*
 * Carries the attempt count and error flag for InputPinFragment as parcelable navigation
 * arguments.
 */
package com.ibm.health.epa.ui.settings.pin.input.pin

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.common.navigation.android.FragmentNav

class InputPinFragmentNav(val availableAttempts: Int = -1, val isErrorState: Boolean = InputPinFragment.IS_ERROR_STATE_DEFAULT_VALUE) :
    FragmentNav(InputPinFragment::class) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(availableAttempts)
        // The boolean is stored as 1 or 0. createFromParcel reads both ints in this same order and
        // maps any nonzero value to true.
        dest.writeInt(if (isErrorState) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InputPinFragmentNav> {
            override fun createFromParcel(source: Parcel) = InputPinFragmentNav(source.readInt(), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<InputPinFragmentNav>(size)
        }
    }

    override fun describeContents() = 0
}
