/*
 * Shows a system notification built from the data map of a push message, and warns registered
 * users whose notifications are switched off while the communication-app-only preference is set.
 * showExternalMessage turns the message's "activity" value into a NotificationTarget. That
 * target's name is the notification channel id, the notification id and the PendingIntent request
 * code, and it is passed to MainActivity as an extra. checkWrongCommunicationSettings needs a
 * Context that can host an AlertDialog, such as an Activity.
 */
package de.fendevia.serviceapp.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.tools.with

object HEKNotificationManager {

  /**
   * True only when both hold: notifications are blocked for the app and the stored preference says
   * the app is used only for communication.
   */
  private fun isNotificationsDisabledAndCommunicationAppOnly(context: Context): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled().not()
      && Preferences.isCommunicationAppOnly
  }

  private fun showAllowNotificationsDialog(context: Context) {
    AlertDialog.Builder(context)
      .setTitle(R.string.generic_note)
      .setMessage(R.string.settings_communication_app_only_notifications_wrong_settings_dialog)
      .setPositiveButton(R.string.generic_ok, null)
      .show()
  }

  /**
   * Does nothing for unregistered users. Otherwise it shows the dialog each time it is called
   * while the condition holds.
   */
  fun checkWrongCommunicationSettings(context: Context) {
    if (Preferences.isRegistered) {
      if (isNotificationsDisabledAndCommunicationAppOnly(context)) {
        showAllowNotificationsDialog(context)
      }
    }
  }

  fun showExternalMessage(context: Context, remoteMessage: RemoteMessage) {
    // A missing or unknown "activity" value becomes NotificationTarget.undefined, so the message
    // still gets a notification.
    val target = NotificationTarget.from(remoteMessage.data["activity"])

    val title = remoteMessage.data["notificationTitle"]
    val content = remoteMessage.data["notificationBody"]
    val count = remoteMessage.data["notificationCount"]
    Log.d(HEKNotificationManager::class.java.name, "$title $content $count")
    // For example, "3" gives a badge number of 3. A missing or non-numeric value gives 0, and then
    // no number is set.
    val badgeCount = count?.toIntOrNull() ?: 0

    val intent = Intent(context, MainActivity::class.java).apply {
      addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
      putExtra(MainActivity.NOTIFICATION_TARGET, target.name)
    }

    // The request code comes from the target name, so each target reuses one PendingIntent slot.
    // FLAG_ONE_SHOT lets that intent be sent only once.
    val pendingIntent = PendingIntent.getActivity(
      context,
      target.name.hashCode(),
      intent,
      PendingIntent.FLAG_ONE_SHOT
    )

    val channelId = target.name

    var defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val color = ContextCompat.getColor(context, R.color.hek_blue_normal)
    val notificationBuilder = NotificationCompat.Builder(context, channelId)
      .setSmallIcon(R.drawable.notification_hek_small)
      .setContentTitle(title)
      .setContentText(content)
      .setColor(color)
      .setLights(color, 1000, 1000)
      .setAutoCancel(true)
      .setOngoing(true)
      .setSound(defaultSoundUri)
      .setChannelId(channelId)
      .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
      .setContentIntent(pendingIntent)

    if (badgeCount > 0) {
      notificationBuilder.setNumber(badgeCount)
    }

    // On Oreo and above the system uses the channel's importance, not per-notification settings.
    // If a channel with the same id already exists, the system keeps its importance.
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Since android Oreo notification channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Postbox messages get a high-importance channel, which can show as a heads-up notification.
      // Every other target gets default importance.
      val importance = when (target) {
        NotificationTarget.postbox -> NotificationManager.IMPORTANCE_HIGH
        else -> NotificationManager.IMPORTANCE_DEFAULT
      }
      val channelName = when (target) {
        NotificationTarget.postbox ->
          context.getString(R.string.notifications_channel_mailbox)
        NotificationTarget.messenger ->
          context.getString(R.string.notifications_channel_messenger)
        NotificationTarget.smarthealth ->
          context.getString(R.string.notifications_channel_smartHealth)
        else -> context.getString(R.string.notifications_channel_other)
      }
      val channel = NotificationChannel(channelId, channelName, importance)

      notificationManager.createNotificationChannel(channel)
    }

    // The flags are OR-ed onto the built Notification, so they are added to whatever flags the
    // builder produced.
    val notification = notificationBuilder.build().apply {
      flags = flags.with(Notification.FLAG_NO_CLEAR).with(Notification.FLAG_ONGOING_EVENT)
    }
    // The id comes from the target name, so a new message for the same target replaces the earlier
    // notification instead of adding a second one.
    notificationManager.notify(target.name.hashCode(), notification)
  }
}
