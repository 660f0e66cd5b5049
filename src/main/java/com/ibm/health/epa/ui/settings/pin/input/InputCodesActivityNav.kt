/*
 * Navigation target for InputCodesActivity that carries no arguments.
 */
package com.ibm.health.epa.ui.settings.pin.input

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class InputCodesActivityNav : IntentNav(InputCodesActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // One int is written and read back by createFromParcel, so writes and reads stay in step;
        // no other state travels.
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<InputCodesActivityNav> {
        override fun createFromParcel(parcel: Parcel): InputCodesActivityNav {
            parcel.readInt()
            return InputCodesActivityNav()
        }

        override fun newArray(size: Int): Array<InputCodesActivityNav?> {
            return arrayOfNulls(size)
        }
    }


}
