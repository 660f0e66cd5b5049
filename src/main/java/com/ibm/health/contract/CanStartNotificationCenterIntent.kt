package com.ibm.health.contract

import androidx.fragment.app.FragmentActivity

/**
 * Provides access to starting the notification center, if possible.
 */
public interface CanStartNotificationCenterIntent {
    /**
     * Starts the notification center, if possible.
     */
    public fun startNotificationCenterIntent(activity: FragmentActivity)
}
