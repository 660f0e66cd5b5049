package com.ibm.ega.notification

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable

/**
 * [EgaNotificationService] is the core notification registration component.
 * It is responsible for receiving and scheduling notifications.
 */
interface EgaNotificationService {
    /**
     * Updates the whole [notificationList] of same [type] onto the notification system.
     */
    fun refreshNotificationList(
        notificationList: List<NotificationItem>,
        type: NotificationType
    ): Completable

    /**
     * Registers one notification item in the notification system.
     */
    fun registerNotification(notificationItem: NotificationItem): Completable

    /**
     * Reschedules the registered notifications.
     */
    fun rescheduleNotifications(): Completable

    /**
     * Reschedules recurring notifications of specified [type].
     */
    fun rescheduleRecurringNotifications(type: NotificationType): Completable
}
