/*
 * Describes navigation to EpaLoginStartActivity with one terminate flag, which is written to and
 * read from a Parcel as an int.
 */
package com.ibm.health.epa.ui.login

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

/** [IntentNav] for [EpaLoginStartActivity] set terminate to true for the last part of the auth flow */
class EpaLoginStartActivityNav(
    val terminate: Boolean = false
) : IntentNav(
    EpaLoginStartActivity::class,
) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (terminate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EpaLoginStartActivityNav> {
        override fun createFromParcel(parcel: Parcel): EpaLoginStartActivityNav {
            // Any nonzero int decodes as true, which matches writeToParcel's 1 for terminate and 0
            // otherwise.
            return EpaLoginStartActivityNav(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EpaLoginStartActivityNav?> {
            return arrayOfNulls(size)
        }
    }
}
