package com.ibm.health.ega.ui.notification.usecase

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.RecurrenceRule
import com.ibm.ega.notification.service.NotificationIntentProvider
import org.threeten.bp.ZonedDateTime
import kotlin.math.absoluteValue

/**
 * Snoozes a notification by cancelling it and scheduling a copy of the notification item after the snooze
 * duration with the intent of the [notificationIntentProvider].
 */
class SnoozeNotificationUseCase {

    /**
     * execute cancels the shown notification before scheduling the copy. A pushId of 0 stays 0
     * when negated, so that copy keeps the original id.
     */
    companion object {
        /**
         * AlarmManager takes milliseconds, so epoch seconds are scaled, for example 120 s becomes
         * 120,000 ms. Any sub-second part of the snooze time is dropped.
         */
        internal const val MILLIS_PER_SECOND = 1000
    }

    /**
     * Execute the override and rescheduling of the notification.
     *
     * @param notificationItem the notification item, probably from a broadcaster (a received intent).
     * @param notificationIntentProvider provides a discrete intent for the broadcaster.
     * @param minutes snooze duration. If not provided, we use a default of 10 minutes.
     */
    fun execute(
        context: Context,
        notificationItem: NotificationItem,
        notificationIntentProvider: NotificationIntentProvider,
        minutes: Long = 10L
    ) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(notificationItem.pushId)
        // The snoozed item does not recur and gets a negative push id.
        val snoozedItem: NotificationItem = notificationItem.copy(
            pushId = -notificationItem.pushId.absoluteValue,
            date = ZonedDateTime.now().plusMinutes(minutes),
            recurrenceRule = RecurrenceRule.NONE
        )
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                snoozedItem.date.toEpochSecond() * MILLIS_PER_SECOND,
                notificationIntentProvider.provideCreateIntent(
                    snoozedItem
                )
            )
    }
}
