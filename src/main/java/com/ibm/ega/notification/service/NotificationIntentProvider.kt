/*
 * Builds the broadcast PendingIntents that NotificationService hands to AlarmManager. The create
 * intent carries the notification's bundle, and the delete intent carries nothing. Both share one
 * action, an optional receiver class and the notification id as request code. Because extras do
 * not count in intent matching, a delete intent matches the create intent for the same id.
 */
package com.ibm.ega.notification.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ibm.ega.notification.model.item.NotificationItem

/**
 * Provides necessary intents for notification handling.
 */
class NotificationIntentProvider(private val context: Context, private val preferences: NotificationPreferences) {

    /** Provides the intent necessary to create a notification. */
    fun provideCreateIntent(notificationItem: NotificationItem): PendingIntent {
        val intent = Intent("com.ibm.ega.notification_action")
                .apply {
                    putExtra("com.ibm.ega.Notification", notificationItem.toBundle())
                }
        // With no stored receiver class name, the intent stays implicit and is addressed only by
        // its action.
        preferences.receiverClassCanonicalName?.let {
            intent.setClassName(context, it)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // registering the same pushId again updates its bundle.
        return PendingIntent.getBroadcast(
                context,
                notificationItem.pushId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /** Provides the intent necessary to delete a notification. */
    fun provideDeleteIntent(notificationId: Int): PendingIntent {
        val intent = Intent("com.ibm.ega.notification_action")
        preferences.receiverClassCanonicalName?.let {
            intent.setClassName(context, it)
        }
        return PendingIntent.getBroadcast(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT)
    }
}
