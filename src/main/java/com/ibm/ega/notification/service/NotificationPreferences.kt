package com.ibm.ega.notification.service

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps SharedPreferences handling for Notifications and returns typed properties.
 */
class NotificationPreferences(context: Context) {

    private val prefsFileName = "com.ibm.ega.notification_prefs"
    private val activityClassKey = "com.ibm.ega.notification_host_activity"
    private val receiverClassKey = "com.ibm.ega.notification_receiver"
    private val firstLaunchKey = "com.ibm.ega.notification_first_launch"

    /**
     * This file is separate from the "ega_notifications_prefs" file used by NotificationStorage,
     * so clearing one leaves the other intact.
     */
    private var preferences: SharedPreferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

    /** Returns the canonical name of the host activity class. */
    val activityClassCanonicalName: String?
        get() = preferences.getString(activityClassKey, null)

    /** Returns the canonical name of the receiver class. */
    val receiverClassCanonicalName: String?
        get() = preferences.getString(receiverClassKey, null)

    /**
     * Query if the app has been launched for the first time.
     * The default value is 'true'.
     */
    val isFirstLaunch: Boolean
        get() = preferences.getBoolean(firstLaunchKey, true)

    /** Saves that the app has been launched for the first time. */
    fun onFirstLaunch() {
        // After this, isFirstLaunch reads false. apply writes to disk later, but the in-memory
        // value changes at once.
        preferences.edit().putBoolean(firstLaunchKey, false).apply()
    }

    /**
     * Saves the activity class name in the SharedPreferences of the app.
     * @param clazz Class name of the Activity that hosts the fragments
     */
    fun persistActivityClassName(clazz: Class<*>) {
        // canonicalName is null for local and anonymous classes. Storing null removes the key, and
        // the getter then returns null.
        preferences.edit().putString(activityClassKey, clazz.canonicalName).apply()
    }

    /**
     * Saves the receiver class name in the SharedPreferences of the app.
     * @param clazz Class name of the Receiver that should handle the pending notification intents.
     */
    fun persistReceiverClassName(clazz: Class<*>) {
        // NotificationIntentProvider reads this back to target its broadcasts at this class.
        preferences.edit().putString(receiverClassKey, clazz.canonicalName).apply()
    }
}
