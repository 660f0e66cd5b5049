package com.ibm.health.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use the app's locale. In debug mode that is English instead of the
 * device's locale, so a tester can compare both without changing the device settings.
 */
class LocaleContextWrapper private constructor(base: Context) : ContextWrapper(base) {

    companion object {
        /**
         * The device's locale, as it was before any context was wrapped.
         */
        val originalLocale: Locale = Locale.getDefault()

        private var debugMode = false

        fun wrapContext(context: Context): Context {
            val locale = if (debugMode) Locale.ENGLISH else originalLocale
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }

        /**
         * Switches between the device's locale and English and recreates [activity] to show it.
         */
        fun toggleDebugMode(activity: Activity) {
            debugMode = !debugMode
            activity.recreate()
        }
    }
}
