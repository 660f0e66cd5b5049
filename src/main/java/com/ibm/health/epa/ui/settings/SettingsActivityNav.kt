/*
 * Parcelable navigation target that opens SettingsActivity and carries no data. It writes one int,
 * which createFromParcel reads and discards, so both sides must stay in step.
 */
package com.ibm.health.epa.ui.settings

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

internal class SettingsActivityNav() : IntentNav(SettingsActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SettingsActivityNav> {

        override fun createFromParcel(parcel: Parcel): SettingsActivityNav {
            parcel.readInt()
            return SettingsActivityNav()
        }

        override fun newArray(size: Int): Array<SettingsActivityNav?> = arrayOfNulls(size)
    }
}
