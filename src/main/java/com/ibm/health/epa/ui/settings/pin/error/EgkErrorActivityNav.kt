/*
 * Navigation arguments for the error screen: a login-flow flag and the error presentation. The
 * parcel holds the flag as an int, followed by the presentation's own parcel data. CREATOR reads
 * them back in that same order.
 */
package com.ibm.health.epa.ui.settings.pin.error

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

data class EgkErrorActivityNav(
    val isLoginFlow: Boolean,

    val errorPresentation: EgkErrorPresentation
) : IntentNav(EgkErrorActivity::class) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0. On reading, any non-zero int counts as true.
        parcel.writeInt(if (isLoginFlow) 1 else 0)
        // Written after the flag, and read back by EgkErrorPresentation.CREATOR from that
        // position, so the order of the two writes must not change.
        errorPresentation.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EgkErrorActivityNav> {
            override fun createFromParcel(parcel: Parcel): EgkErrorActivityNav {
                return EgkErrorActivityNav(parcel.readInt() != 0, EgkErrorPresentation.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<EgkErrorActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
