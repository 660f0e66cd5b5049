package com.ibm.ega.notification

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable

/**
 * The [EgaNotificationInteractor] allows to register and update notifications.
 */
interface EgaNotificationInteractor {
    /**
     * Registers a [notificationItem] in the notification system.
     */
    fun register(
        notificationItem: NotificationItem
    ): Completable

    /**
     * Updates the whole [newNotifications] list of the given [type] onto the notification system.
     */
    fun update(
        newNotifications: List<NotificationItem>,
        type: NotificationType
    ): Completable
}
