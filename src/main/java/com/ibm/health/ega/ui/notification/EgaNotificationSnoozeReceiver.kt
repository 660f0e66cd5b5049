/*
 * Handles the snooze action of a shown notification. It reads the item back from the intent extras
 * and hands it, with a NotificationIntentProvider built from the context, to the snooze use case.
 */
package com.ibm.health.ega.ui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.service.NotificationIntentProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.notification.usecase.SnoozeNotificationUseCase

class EgaNotificationSnoozeReceiver : BroadcastReceiver() {

    /**
     * The use case is resolved from the EGA dependencies on the first received broadcast, not when
     * the receiver is created.
     */
    private val useCaseLazy: Lazy<SnoozeNotificationUseCase> =
        lazy { getEgaDeps().useCases.snoozeNotificationUseCase() }

    private val useCase by useCaseLazy

    override fun onReceive(context: Context, intent: Intent) {
        val notificationItem = intent.extras?.getSerializable("com.ibm.ega.Notification")
        // Any missing or differently typed extra is ignored.
        if (notificationItem is NotificationItem) {
            useCase.execute(context, notificationItem, NotificationIntentProvider(context, NotificationPreferences(context)))
        }
    }

}
