package com.ibm.ega.notification.service

import android.content.Context
import android.content.SharedPreferences
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import org.json.JSONException

/**
 * The NotificationStorage is a layer of abstraction for managing the access to the Shared
 * Preferences used by the Android SDK.
 * @property storageKey The key that will identify the notifications saved in the SharedPreferences.
 * @property preferences The SharedPreferences should be created in a context-specific way,
 * in order for the preferences to be persisted on a per-app basis. New file will be created
 * if file doesn't already exist.
 */
class NotificationStorage(context: Context) {

    private val storageKey = "ega_notifications"
    private val preferences = context.getSharedPreferences("ega_notifications_prefs", Context.MODE_PRIVATE)

    /** Adds or renews the NotificationItem provided in the SharedPreferences. */
    @Throws(JSONException::class)
    fun storeNotification(notification: NotificationItem) {
        // The set from getStringSet must not be modified, so a copy is edited and written back. A
        // null result becomes an empty set.
        val preferencesSet = preferences
                .getStringSet(storageKey, mutableSetOf())
                ?.toMutableSet()
                ?: mutableSetOf()

        // Every entry is parsed. A malformed entry throws JSONException before anything is
        // written. removeAll drops all entries with this pushId, so afterwards at most one
        // remains.
        if (findMatchingEntryLength(notification, preferencesSet) > 0) {
            preferencesSet.removeAll {
                NotificationItem.fromJson(it).pushId == notification.pushId
            }
        }
        preferencesSet.add(notification.toJson())

        preferences
            .edit()
            .putStringSet(storageKey, preferencesSet)
            .apply()
    }

    /**
     * Deletes the provided NotificationItem from the SharedPreferences. The persisted
     * notifications are matched by the pushId property of NotificationItem.
     */
    fun removeNotification(notification: NotificationItem) {
        val preferencesSet = preferences
                .getStringSet(storageKey, mutableSetOf())?.toMutableSet()
                ?: mutableSetOf()

        // When no entry matches, nothing is written.
        val notificationJsonLength = findMatchingEntryLength(notification, preferencesSet)
        if (notificationJsonLength > 0) {
            preferencesSet.removeAll {
                NotificationItem.fromJson(it).pushId == notification.pushId
            }
            preferences.edit().putStringSet(storageKey, preferencesSet).apply()
        }
    }

    /**
     * Returns the JSON length of the first entry with the same pushId, or 0 when none exists. It
     * is only used as an existence check.
     */
    private fun findMatchingEntryLength(
        notification: NotificationItem,
        preferencesSet: Set<String>
    ): Int = preferencesSet
            .firstOrNull {
                val itemFromSet = NotificationItem.fromJson(it)
                itemFromSet.pushId == notification.pushId
            }.orEmpty().length

    fun getAllNotifications() = readAllNotifications()

    fun getAllNotificationsFromStorageByType(notificationType: NotificationType) =
            getAllNotifications()
                    .filter {
                        it.type == notificationType
                    }

    /**
     * Writes through this object bypass the pushId and type rules kept above.
     */
    fun getSharedPreferences(): SharedPreferences = preferences

    /**
     * Retrieves all NotificationItem's of this type in storage and returns them, adds new
     * NotificationItem's added, and clears the old ones.
     * @param notifications List of NotificationItem's that should be added. Must be of same type.
     * @return List of old notifications that where overwritten.
     */
    @Throws(JSONException::class)
    fun refreshAllByType(notifications: List<NotificationItem>): List<NotificationItem> {
        // first() throws on an empty list. refreshNotificationList passes only non-empty lists.
        val type = notifications.first().type

        val savedNotifications = getAllNotificationsFromStorageByType(type)

        // apply updates the in-memory state at once, so the next read already excludes this type.
        clearNotifications(type)

        val unaffectedNotifications = getAllNotifications().map { notificationItem ->
            notificationItem.toJson()
        }

        preferences.edit()
            .apply {
                putStringSet(
                    storageKey,
                    notifications.map { item ->
                        item.toJson()
                    }.toSet() + unaffectedNotifications
                )
            }
            .apply()

        // Example: stored pushIds 1 and 2, new 2 and 3. distinctBy keeps new 2, new 3 and old 1.
        // Removing the new items leaves old 1.
        return (notifications + savedNotifications)
            .distinctBy { notificationItem ->
                notificationItem.pushId
            } -
                // Any duplicates should always favor the new notifications.
                notifications
    }

    /**
     * Deletes all notifications of this type.
     * @param ofType The parameter to select by.
     */
    fun clearNotifications(ofType: NotificationType) {
        val savedNotifications = preferences
                .getStringSet(storageKey, mutableSetOf())
                ?.toMutableSet()
                ?: mutableSetOf()

        val notificationsWithoutType = savedNotifications
                .filterTo(mutableSetOf<String>()) {
                    NotificationItem.fromJson(it).type != ofType
                }
        preferences.edit().putStringSet(
                storageKey,
                notificationsWithoutType
        ).apply()
    }

    private fun readAllNotifications(): List<NotificationItem> {
        // Set order is not defined, so the returned list order is arbitrary.
        val jsonNotifications = preferences.getStringSet(storageKey, mutableSetOf())
        return jsonNotifications?.map { NotificationItem.fromJson(it) } ?: listOf()
    }
}
