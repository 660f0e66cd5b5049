/*
 * Carries the optional notification type to NotificationHandlerActivity and writes it into a
 * Parcel as an int presence flag followed, only when present, by the enum constant's name.
 */
package com.ibm.health.ega.ui.notification

import android.os.Parcel
import android.os.Parcelable
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.health.common.navigation.android.IntentNav

class NotificationHandlerActivityNav(
    val notificationType: NotificationType?
) :
    IntentNav(NotificationHandlerActivity::class) {

    companion object CREATOR : Parcelable.Creator<NotificationHandlerActivityNav> {
        /**
         * Reads in the same order writeToParcel writes; a flag of 0 gives null, otherwise the name
         * goes through valueOf, which throws if no constant matches.
         */
        override fun createFromParcel(parcel: Parcel): NotificationHandlerActivityNav =
            NotificationHandlerActivityNav(
                parcel.readInt().let { hasValue ->
                    if (hasValue == 0) null else NotificationType.valueOf(
                        parcel.readString()!!
                    )
                }
            )

        override fun newArray(size: Int): Array<NotificationHandlerActivityNav?> =
            arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (notificationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(notificationType.name)
        }
    }
}
