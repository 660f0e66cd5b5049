/*
 * Describes navigation to EpaLoginActivity with no arguments, and lets it pass through a Parcel
 * like any other IntentNav.
 */
package com.ibm.health.epa.ui.login

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

/** [IntentNav] for [EpaLoginActivity] */
class EpaLoginActivityNav(
) : IntentNav(
    EpaLoginActivity::class,
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<EpaLoginActivityNav> {
        override fun createFromParcel(parcel: Parcel): EpaLoginActivityNav {
            // Reads and discards the single int that writeToParcel wrote, so both sides use the
            // same number of bytes.
            parcel.readInt()
            return EpaLoginActivityNav()
        }

        override fun newArray(size: Int): Array<EpaLoginActivityNav?> {
            return arrayOfNulls(size)
        }
    }
}
