/*
 * Navigation target that opens AlviTokenResultActivity. It carries no data, so parceling writes
 * one int and restoring reads that int back and builds a fresh instance.
 */
package com.ibm.health.epa.ui.login.alvitokenresult

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class AlviTokenResultActivityNav : IntentNav(AlviTokenResultActivity::class) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR reads this int and discards it, so the write and the read must stay paired.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlviTokenResultActivityNav> = object : Parcelable.Creator<AlviTokenResultActivityNav> {
            override fun createFromParcel(parcel: Parcel): AlviTokenResultActivityNav {
                parcel.readInt()
                return AlviTokenResultActivityNav()
            }

            override fun newArray(size: Int): Array<AlviTokenResultActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
