package com.ibm.health.engine.landing

import android.content.Context
import android.content.SharedPreferences

/**
 * Repository when you have access to shared preferences and only care about LandingScreen
 */
internal class LandingScreenRepository(context: Context) {

    /**
     * Uses a private preferences file that only holds the landing flag.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREF_KEY_LANDING_SCREENS, Context.MODE_PRIVATE)

    /**
     * Manage the seeing Landing Screens Flag.
     * @return Flag indicating if the landing screens have been seen.
     */
    var haveBeenSeen: Boolean = preferences.getBoolean(PREF_KEY_LANDING, false)
        set(value) {
            // The value is read once at construction. The setter writes it through asynchronously
            // with apply() and then updates the cached value.
            preferences.edit().putBoolean(PREF_KEY_LANDING, value).apply()
            field = value
        }

    /**
     * Clear the flag indicating if the landing page has been seen.
     */
    fun clear() {
        // Only the stored key is removed. This instance keeps its cached haveBeenSeen value, while
        // a new instance reads false.
        preferences.edit().remove(PREF_KEY_LANDING).apply()
    }

    internal companion object {

        private const val PREF_KEY_LANDING_SCREENS = "landing_screens"
        private const val PREF_KEY_LANDING = "landing_page"
    }
}
