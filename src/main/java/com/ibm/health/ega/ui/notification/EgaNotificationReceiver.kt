/*
 * Turns scheduled notification broadcasts into system notifications. onReceive rebuilds the
 * NotificationItem from the intent bundle and reschedules exact recurring items. It then asks
 * shouldShowNotification whether a medication reminder is still due. Before anything is shown, the
 * stored host activity class name must load. showNotification then picks strings and a channel by
 * type and posts the notification under the item's pushId. For medication reminders it adds a
 * daytime large icon, and for snoozable items a snooze action aimed at
 * EgaNotificationSnoozeReceiver. Parsing or class-loading failures are logged and the broadcast is
 * dropped.
 */
package com.ibm.health.ega.ui.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.RecurrenceRule
import com.ibm.ega.notification.model.item.contained.ContainedMedicationReminder
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.usecase.RescheduleRecurringNotificationUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getIconResId

import io.reactivex.rxkotlin.subscribeBy

import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class EgaNotificationReceiver : BroadcastReceiver() {

    /**
     * Broadcasts without a bundle under "com.ibm.ega.Notification", or with a null context, are
     * ignored without logging.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.extras
            ?.getBundle("com.ibm.ega.Notification")
            ?.takeIf { context != null }
            ?.let { bundle ->
                try {
                    val notificationItem = NotificationItem.fromBundle(bundle)
                    Lumber.v { buildLogMessage(notificationItem) }
                    // Recurring Notifications need to be rescheduled upon receive.
                    if (notificationItem.isExact && notificationItem.recurrenceRule != RecurrenceRule.NONE) {
                        RescheduleRecurringNotificationUseCase()
                            .rescheduleNotification(context!!, notificationItem)
                            .subscribeBy(onError = ReceiverErrorLogger)
                            .dispose()
                    }
                    if (shouldShowNotification(notificationItem)) {
                        // If no activity class name is stored, the notification is skipped without
                        // any error.
                        val canonicalNameOfActivityToStart = NotificationPreferences(context!!).activityClassCanonicalName
                        // filter out invalid cases
                        if (canonicalNameOfActivityToStart != null) {
                            // The class is resolved only so that an unknown stored name fails here
                            // with ClassNotFoundException, which is logged below, and nothing is
                            // shown.
                            val contextIntent = Intent(
                                context,
                                context.classLoader.loadClass(canonicalNameOfActivityToStart)
                            )
                            showNotification(contextIntent, context, notificationItem)
                        }
                    }
                } catch (cce: TypeCastException) {
                    // Covers a bundle whose stored values don't have the types
                    // NotificationItem.fromBundle expects.
                    Lumber.e { buildTypeCastMessage(cce) }
                } catch (cnfe: ClassNotFoundException) {
                    Lumber.e(cnfe)
                }
            }
    }

    private fun showNotification(
        contextIntent: Intent,
        context: Context,
        notificationItem: NotificationItem
    ) {
        // Each handled type sets all four vals; any other type falls to the else branch with a
        // null notificationType.
        val notificationChannelManager = NotificationChannelManager(context)
        val content: String
        val title: String
        val channelId: String
        val notificationType: NotificationType?
        when (notificationItem.type) {
            NotificationType.VACCINATION -> {
                // title holds the body string and is passed to setContentText, while content holds
                // the title string and is passed to setContentTitle. The resource names therefore
                // match the builder fields they end up in.
                title = context.getString(R.string.ega_notification_immunization_body)
                content = context.getString(R.string.ega_notification_immunization_title)
                channelId = notificationChannelManager.getImmunizationChannelId()
                notificationType = NotificationType.VACCINATION
            }
            NotificationType.CHECKUP -> {
                title = context.getString(R.string.ega_notification_procedure_body)
                content = context.getString(R.string.ega_notification_procedure_title)
                channelId = notificationChannelManager.getCheckupChannelId()
                notificationType = NotificationType.CHECKUP
            }
            NotificationType.MEDICATION_REMINDER -> {
                title = context.getString(R.string.ega_notification_medication_reminder_body)
                content = context.getString(R.string.ega_notification_medication_reminder_title)
                channelId = notificationChannelManager.getMedicationReminderChannelId()
                notificationType = NotificationType.MEDICATION_REMINDER
            }
            NotificationType.MEDICATION_PRE_REMINDER -> {
                // The body includes minutesBeforeIntake only when the contained data is a
                // ContainedMedicationReminder. Any other contained data falls back to the plain
                // medication reminder body.
                title = when (val containedDataHolder = notificationItem.contained) {
                    is ContainedMedicationReminder -> {
                        context.getString(
                            R.string.ega_notification_medication_prior_to_intake_reminder_body,
                            containedDataHolder.minutesBeforeIntake
                        )
                    }
                    else -> null
                } ?: context.getString(R.string.ega_notification_medication_reminder_body)
                content = context.getString(R.string.ega_notification_medication_prior_to_intake_reminder_title)
                channelId = notificationChannelManager.getMedicationReminderChannelId()
                notificationType = NotificationType.MEDICATION_PRE_REMINDER
            }
            else -> {
                title = ""
                content = ""
                channelId = ""
                notificationType = null
            }
        }
        // pushId is the request code here and below. With FLAG_UPDATE_CURRENT, a later item with
        // the same pushId updates this PendingIntent's extras instead of creating a second one.
        val destinationPendingIntent = PendingIntent.getActivity(
            context,
            notificationItem.pushId,
            NotificationHandlerActivityNav(notificationType).toIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ega_info_bubble)
            .setContentText(title)
            .setContentTitle(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(destinationPendingIntent)
            .setAutoCancel(true)

        // Only items carrying a ContainedMedicationReminder get a large icon, chosen by its
        // daytime. A missing drawable leaves the notification without one.
        val reminder = notificationItem.contained as? ContainedMedicationReminder
        reminder?.let {
            val drawable = ContextCompat.getDrawable(context, it.daytime.getIconResId())
            if (drawable != null) {
                builder.setLargeIcon(createLargeIcon(context.resources, drawable))
            }
        }

        // The snooze action sends the whole item as a Serializable extra under the same key that
        // EgaNotificationSnoozeReceiver reads back.
        if (notificationItem.isSnoozable) {
            val intent = Intent(context, EgaNotificationSnoozeReceiver::class.java).apply {
                putExtra("com.ibm.ega.Notification", notificationItem)
            }

            PendingIntent.getBroadcast(
                context,
                notificationItem.pushId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            ).also { pendingIntent ->
                builder.addAction(
                    R.drawable.ega_info_bubble,
                    context.getString(R.string.ega_medication_plan_notification_intake_reminder_snooze),
                    pendingIntent
                )
            }
        }
        // Posting under pushId replaces any notification already shown with that id.
        NotificationManagerCompat.from(context)
            .notify(notificationItem.pushId, builder.build())
    }

    private fun buildLogMessage(notificationItem: NotificationItem): String {
        return "onReceive() " +
            "pushId:" + notificationItem.pushId + " " +
            "for date:" + notificationItem.date
    }

    private fun buildTypeCastMessage(cce: TypeCastException) =
        """Failed obtaining bundled NotificationItem due to TypeCastException.
                        | Notification was persisted incorrectly: ${cce.message}""".trimMargin()

    /**
     * Non-medication types are always shown. For medication reminders, the item's start date is
     * rolled forward by its recurrence interval to the first occurrence on or after the start of
     * today. The reminder is shown only if that occurrence has already passed.
     */
    private fun shouldShowNotification(notificationItem: NotificationItem): Boolean {
        if (notificationItem.type !in listOf(
                NotificationType.MEDICATION_REMINDER,
                NotificationType.MEDICATION_PRE_REMINDER
            )
        ) {
            return true
        }

        // A FREE rule needs both freeRecurrenceValue and freeRecurrenceUnit, otherwise it yields
        // ZERO. Other rules use their own intervalTime, which may be null.
        val duration = when (notificationItem.recurrenceRule) {
            RecurrenceRule.FREE -> (notificationItem.freeRecurrenceValue?.toLong() to notificationItem.freeRecurrenceUnit)
                .takeIf { (value, unit) -> value != null && unit != null }
                ?.let { (value, unit) -> Duration.of(value!!, unit!!) } ?: Duration.ZERO
            else -> notificationItem.recurrenceRule.intervalTime
        }

        // This guard also keeps the loop below finite, since it only runs with a positive step.
        if (duration == null || duration.isNegative || (duration).isZero) {
            return true
        }

        // Midnight at the start of today in the system zone; occurrences earlier than this are
        // skipped.
        val now = ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS)

        var adjustedDate = notificationItem.date

        // Example with a daily rule: date Mon 08:00 and now Wed 10:00 give a cutoff of Wed 00:00.
        // The date steps Mon 08:00 → Tue 08:00 → Wed 08:00, then stops.
        while (adjustedDate.isBefore(now)) {
            adjustedDate = adjustedDate.plus(duration)
        }

        if (notificationItem.type == NotificationType.MEDICATION_PRE_REMINDER) {
            val preReminderMinutes = (notificationItem.contained as? ContainedMedicationReminder)?.minutesBeforeIntake
            // A pre-reminder whose intake time has already passed is dropped. With adjusted 08:00
            // and 15 minutes: at 08:20, 08:15 is in the past, so it is suppressed; at 08:10 it
            // falls through.
            if (adjustedDate.plusMinutes(preReminderMinutes?.toLong() ?: 0L).isBefore(ZonedDateTime.now())) {
                return false
            }
        }

        // In the daily example the result is true at 10:00 but false at 07:00, because Wed 08:00
        // is still ahead.
        return adjustedDate.isBefore(ZonedDateTime.now())
    }

    /**
     * Draws the drawable into a bitmap of the system large-icon size. If the icon fits, it is
     * centred at its own size; otherwise it is stretched to fill the whole bitmap.
     */
    private fun createLargeIcon(res: Resources, drawable: Drawable): Bitmap {
        val largeIconHeight = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val largeIconWidth = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        val iconHeight = res.getDimensionPixelSize(R.dimen.ega_grid_four)
        val iconWidth = res.getDimensionPixelSize(R.dimen.ega_grid_four)

        val largeIcon = Bitmap.createBitmap(largeIconWidth, largeIconHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(largeIcon)

        // Example: a 64×64 bitmap and a 32×32 icon give borders of 16, so the bounds are (16, 16,
        // 48, 48).
        if (largeIconHeight >= iconHeight && largeIconWidth >= iconWidth) {
            // largeIcon is a little bigger than drawable: align in center
            val horizontalBorder = (largeIconWidth - iconWidth) / 2
            val verticalBorder = (largeIconHeight - iconHeight) / 2

            drawable.setBounds(
                horizontalBorder,
                verticalBorder,
                iconWidth + horizontalBorder,
                iconHeight + verticalBorder
            )
        } else {
            // largeIcon has a smaller height or width than the drawable
            drawable.setBounds(0, 0, canvas.width, canvas.height)
        }

        drawable.draw(canvas)

        return largeIcon
    }

    /**
     * Named function object used as the onError handler for rescheduling; it only logs the error.
     */
    private object ReceiverErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Lumber.e(throwable)
        }
    }
}
