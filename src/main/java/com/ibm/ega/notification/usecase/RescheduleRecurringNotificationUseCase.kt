/*
 * Asks a notification service to reschedule the recurring notifications of the given item's type,
 * building a service from the context unless one is passed in.
 */
package com.ibm.ega.notification.usecase

import android.content.Context

import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.service.NotificationService

import io.reactivex.Completable

/**
 * Reschedules the recurring notifications of the given item's type.
 */
class RescheduleRecurringNotificationUseCase {
    /**
     * Only the item's type is read, and the context is used only to build the default service.
     */
    fun rescheduleNotification(
        context: Context,
        notificationItem: NotificationItem,
        notificationService: EgaNotificationService = NotificationService(context)
    ): Completable =
        notificationService.rescheduleRecurringNotifications(notificationItem.type)
}
