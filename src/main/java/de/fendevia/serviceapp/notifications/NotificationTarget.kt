/*
 * Names the screens a push notification can lead to. It also converts a raw string, or
 * MainActivity's intent extra, into one of those values, falling back to undefined.
 */
package de.fendevia.serviceapp.notifications

import de.fendevia.serviceapp.MainActivity

enum class NotificationTarget {
  undefined,
  messenger,
  postbox,
  smarthealth,
  digegk;

  companion object {
    /**
     * A null string fails on !! and an unknown name fails in valueOf. Both are caught and return
     * undefined. Matching is case-sensitive, so "Postbox" gives undefined.
     */
    fun from(potentialActivityString: String?): NotificationTarget {
      return try {
        NotificationTarget.valueOf(potentialActivityString!!)
      } catch (e: Exception) {
        undefined
      }
    }
    /**
     * Reads the extra that HEKNotificationManager puts on the launch intent. Missing extras, a
     * missing key or an unknown name all return undefined.
     */
    fun from(activity: MainActivity): NotificationTarget {
      return try {
        val activityString = activity.intent.extras!!.getString(MainActivity.NOTIFICATION_TARGET)!!
        NotificationTarget.valueOf(activityString)
      } catch (e: Exception) {
        undefined
      }
    }

    /**
     * After this, from(activity) returns undefined for the same intent.
     */
    fun removeNotificationTarget(activity: MainActivity) {
      try {
        activity.intent.removeExtra(MainActivity.NOTIFICATION_TARGET)
      } catch (_: Exception) {}
    }
  }
}
