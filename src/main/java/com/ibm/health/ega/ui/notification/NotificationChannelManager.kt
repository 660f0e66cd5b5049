package com.ibm.health.ega.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R

/**
 * The notification channels of the EGA reminders (vaccinations, checkups, medication intake).
 * Channels exist from Android 8; below that the ids are only passed to the builder.
 */
class NotificationChannelManager(private val context: Context) {

    fun getImmunizationChannelId(): String = IMMUNIZATION_CHANNEL_ID

    fun getCheckupChannelId(): String = CHECKUP_CHANNEL_ID

    fun getMedicationReminderChannelId(): String = MEDICATION_REMINDER_CHANNEL_ID

    /**
     * Creating an existing channel again only updates its name.
     */
    fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(channel(IMMUNIZATION_CHANNEL_ID, R.string.ega_notification_channel_immunization))
        manager.createNotificationChannel(channel(CHECKUP_CHANNEL_ID, R.string.ega_notification_channel_checkup))
        manager.createNotificationChannel(channel(MEDICATION_REMINDER_CHANNEL_ID, R.string.ega_notification_channel_medication_reminder))
    }

    private fun channel(id: String, @StringRes nameRes: Int) =
        NotificationChannel(id, context.getString(nameRes), NotificationManager.IMPORTANCE_DEFAULT)

    private companion object {
        const val IMMUNIZATION_CHANNEL_ID = "ega_immunization"
        const val CHECKUP_CHANNEL_ID = "ega_checkup"
        const val MEDICATION_REMINDER_CHANNEL_ID = "ega_medication_reminder"
    }
}
