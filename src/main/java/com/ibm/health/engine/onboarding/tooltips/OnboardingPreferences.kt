/*
 * Keeps the tooltip flag in a private preferences file behind one shared instance, and caches it
 * in memory.
 */
package com.ibm.health.engine.onboarding.tooltips

import android.content.Context
import android.content.SharedPreferences

class OnboardingPreferences private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("onboarding_tooltips", Context.MODE_PRIVATE)

    /**
     * This is read once, when the instance is built, and defaults to true if nothing is stored
     * yet.
     */
    private var isOnboardingEnabled: Boolean = preferences.getBoolean("show_tooltips", true)
    var showToolTipsOnStart: Boolean
        get() = isOnboardingEnabled == true
        set(value) {
            preferences.edit()
                .putBoolean("show_tooltips", value)
                .apply()
            isOnboardingEnabled = value
        }

    companion object{
        private var INSTANCE: OnboardingPreferences? = null
        /**
         * The first call builds the instance from the application context, and later calls return
         * that same instance whatever context they pass.
         */
        fun getInstance(context: Context): OnboardingPreferences =
            INSTANCE ?: OnboardingPreferences(context.applicationContext).also { INSTANCE = it }
    }
}
