/*
 * Navigation target that opens NotificationEmailActivity and can be written to and rebuilt from a
 * Parcel. It carries no data, so writeToParcel writes a single int and CREATOR reads that int back
 * and returns a fresh instance.
 */
package com.ibm.health.epa.ui.settings.notification.email

import android.os.Parcel
import android.os.Parcelable
import com.ibm.health.common.navigation.android.IntentNav

class NotificationEmailActivityNav : IntentNav(NotificationEmailActivity::class) {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

    companion object {
        @JvmField 
        val CREATOR = object : Parcelable.Creator<NotificationEmailActivityNav> {
            override fun createFromParcel(parcel: Parcel): NotificationEmailActivityNav {
                // This consumes the int written by writeToParcel so that reads and writes stay in
                // step. Its value is ignored.
                parcel.readInt()
                return NotificationEmailActivityNav()
            }

            override fun newArray(size: Int): Array<NotificationEmailActivityNav?> {
                return arrayOfNulls(size)
            }
        }
    }
}
