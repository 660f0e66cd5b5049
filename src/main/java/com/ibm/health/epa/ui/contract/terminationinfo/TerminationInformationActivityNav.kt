/*
 * Navigation target for TerminationInformationActivity that carries no arguments. Parcelling
 * writes one int, and restoring reads it back and discards it before building a fresh instance.
 */
package com.ibm.health.epa.ui.contract.terminationinfo

import android.os.Parcel
import android.os.Parcelable

import com.ibm.health.common.navigation.android.IntentNav

class TerminationInformationActivityNav : IntentNav(TerminationInformationActivity::class) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TerminationInformationActivityNav> {
        override fun createFromParcel(parcel: Parcel): TerminationInformationActivityNav {
            // Consumes the int written by writeToParcel so the parcel's read position matches; its
            // value is ignored.
            parcel.readInt()
            return TerminationInformationActivityNav()
        }

        override fun newArray(size: Int): Array<TerminationInformationActivityNav?> {
            return arrayOfNulls(size)
        }
    }
}
