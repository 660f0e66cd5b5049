/*
 * Navigation object that opens ContractInformationActivity and can travel inside a Parcel,
 * carrying no data of its own.
 */
package com.ibm.health.ega.ui.settings.contract

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

public class ContractInformationActivityNav :
    IntentNav(ContractInformationActivity::class) {
    public companion object CREATOR : Parcelable.Creator<ContractInformationActivityNav> {
        override fun createFromParcel(parcel: Parcel): ContractInformationActivityNav {
            // The int written by writeToParcel is read and discarded so the parcel position
            // matches what was written.
            parcel.readInt()
            return ContractInformationActivityNav()
        }
        override fun newArray(size: Int): Array<ContractInformationActivityNav?> =
            arrayOfNulls(size)
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
