/*
 * Handles incoming Firebase push messages and token refreshes. The "activity" data entry of each
 * message is mapped to a NotificationTarget, posted to EventManager and then shown through
 * HEKNotificationManager. A new token is stored in Preferences and flagged as needing an update.
 */
package de.fendevia.serviceapp.network.firebase

import com.google.firebase.messaging.RemoteMessage
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.notifications.HEKNotificationManager
import de.fendevia.serviceapp.notifications.NotificationTarget

class HEKFirebaseMessagingService: com.google.firebase.messaging.FirebaseMessagingService() {
  override fun onMessageReceived(remoteMessage: RemoteMessage) {

    val activityString = remoteMessage.data["activity"]
    val target = NotificationTarget.from(activityString)

    // Only the digegk target marks an insurance-pass message as unread in Preferences.
    if (target == NotificationTarget.digegk) {
      Preferences.isUnreadInsurancePassMessage = true
    }

    EventManager.postNotificationActivity(target)

    HEKNotificationManager.showExternalMessage(this, remoteMessage)
  }

  override fun onNewToken(token: String) {
    Preferences.firebaseToken = token
    Preferences.isFirebaseTokenUpdateRequired = true
  }
}
