/*
 * Navigation actions for the settings presenter; handleNavigationBack reports whether back was
 * handled, and the time-range sheet returns its choice through the callback.
 */
package com.ibm.health.epa.ui.settings

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.health.epa.ui.settings.notification.period.timerange.NotificationPeriodCallback

interface SettingsNavigator {
    fun handleNavigationBack(): Boolean
    fun showDeviceListActivity()
    fun showChangePinActivity()
    fun showChangePinWithoutNfcActivity()
    fun showNotificationEmailActivity()
    fun showNotificationTimeRangeBottomSheet(
        notificationPeriod: NotificationPeriod?,
        callback: NotificationPeriodCallback
    )
}
