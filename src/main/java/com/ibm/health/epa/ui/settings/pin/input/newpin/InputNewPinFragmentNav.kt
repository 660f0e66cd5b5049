/*
 * Parcelable navigation target that opens InputNewPinFragment and carries no arguments.
 */
package com.ibm.health.epa.ui.settings.pin.input.newpin

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.FragmentNav

class InputNewPinFragmentNav : FragmentNav(
    cls = InputNewPinFragment::class
) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputNewPinFragmentNav?> =
            object : Parcelable.Creator<InputNewPinFragmentNav?> {
                override fun createFromParcel(source: Parcel): InputNewPinFragmentNav {
                    // Consumes the single int that writeToParcel wrote so reading matches writing,
                    // then builds a fresh, argument-free instance.
                    source.readInt()
                    return InputNewPinFragmentNav()
                }

                override fun newArray(size: Int): Array<InputNewPinFragmentNav?> {
                    return arrayOfNulls(size)
                }
            }

    }
}
