/*
 * Navigation target that opens RevocationActivity with no arguments. Parceling writes one int and
 * reads one int back, and createFromParcel always returns a fresh instance.
 */
package com.ibm.health.epa.ui.contract.revocation

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class RevocationActivityNav : IntentNav(RevocationActivity::class) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // Parcelable dummy value as constructors aren't persisted
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RevocationActivityNav> {
            override fun createFromParcel(parcel: Parcel): RevocationActivityNav {
                // This read must stay paired with the single write in writeToParcel, or the
                // parcel's contents would be misread.
                parcel.readInt() // Parcelable dummy value as constructors aren't persisted
                return RevocationActivityNav()
            }

            override fun newArray(size: Int): Array<RevocationActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
