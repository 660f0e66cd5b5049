package com.ibm.health.ega.ui.config

import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.home.settings.TimelineSettingsEntry
import com.ibm.health.ega.ui.notification.EgaNotificationReceiver
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

object DelegateRegistry {

    /**
     * Read on every access, so this always returns the delegate of the current EgaModule config,
     * never a cached copy.
     */
    val delegate: Delegate
        get() = EgaModule.getInstance().config.delegate

    /**
     * Stays null until initialiseHomeScreenDelegate is called, so callers must handle null. A
     * later call replaces the earlier delegate.
     */
    var homeScreenDelegate: HomeScreenDelegate? = null
        private set

    fun initialiseHomeScreenDelegate(homeScreenDelegate: HomeScreenDelegate) {
        this.homeScreenDelegate = homeScreenDelegate
    }

    /**
     * Delegate methods that are invoked during runtime
     */
    interface Delegate {

        /**
         * This has no default, so every delegate must answer it itself.
         */
        fun isPkv(): Boolean

        /**
         * should be true if the take pictures from within the app feature should be shown,
         * default value is true
         */
        fun shouldAllowTakePicturesFromWithinApp(): Boolean {
            return true
        }

        /**
         * should be true if the data request feature should be shown,
         * - default value is true
         */
        fun shouldAllowDataRequest(): Boolean {
            return true
        }

        fun provideDeeplinkHostActivity(): Class<*>
        fun provideNotificationHostActivity(): Class<*>

        fun provideNotificationBroadcastReceiver(): Class<*> {
            return EgaNotificationReceiver::class.java
        }

        /**
         * A list of [TimelineFilter] that can be used to **add additional** available filter options.
         */
        fun provideTimelineFilterOptions(): List<TimelineFilter> {
            return listOf()
        }


        /**
         * Return a list of url/host strings; empty by default.
         */
        fun provideWhitelist(): List<String> {
            return emptyList()
        }

        /**
         * Return a list of settings entries to exclude; empty by default.
         */
        fun excludedSettingsItems(): List<TimelineSettingsEntry> {
            return listOf()
        }

        /**
         * Return a list of OAuth 2.0 client configurations. By default, this
         * is only the client configuration of the current backend config.
         */
        fun provideOAuthClientConfigurations(): List<EgaOAuthClientConfig> {
            // The backend config is read when this is called, so the result follows whatever
            // config is current then.
            return listOf(egaDeps.egaConfigProvider.config.egaOAuthClientConfig)
        }
    }

    /**
     * Delegate for the home screen
     */
    abstract class HomeScreenDelegate {

        /**
         * Provides [HomeScreenConfiguration]
         */
        abstract fun provideHomeScreenConfiguration(): HomeScreenConfiguration
    }
}
