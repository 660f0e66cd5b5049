/*
 * Maps a notification of an unrecognised type to an entry that keeps only its identifier, read
 * flag, date and module, shown with a generic icon.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry

class EgaNotificationUnknownMapper {
    fun parse(
        item: NotificationItem,
        module: EmbeddedModule
    ): EgaNotificationCenterEntry {
        val icon = R.drawable.ega_hui_ic_notification_unknown
        // Title and subtitle stay empty and no tab is set, so the entry has no navigation target.
        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            title = "",
            subTitle = "",
            isRead = item.isRead,
            date = item.date.toInstant().toEpochMilli(),
            drawable = icon,
            navigateToTabName = null,
            module = module
        )
    }

}
