/*
 * Implements SettingsNavigator in two ways: it starts activities from the given Activity through
 * parcelable nav objects, and pushes the notification time-range bottom sheet onto the shared
 * Navigator. The activity passes in itself and its navigator when it builds the presenter. Back
 * handling is delegated to the same navigator.
 */
package com.ibm.health.epa.ui.settings

import android.app.Activity
import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.epa.ui.settings.devices.DeviceListActivityNav
import com.ibm.health.epa.ui.settings.notification.email.NotificationEmailActivityNav
import com.ibm.health.epa.ui.settings.notification.period.timerange.NotificationPeriodCallback
import com.ibm.health.epa.ui.settings.notification.period.timerange.NotificationTimeRangeBottomSheet
import com.ibm.health.epa.ui.settings.pin.ChangePinActivityNav
import com.ibm.health.epa.ui.settings.pin.ChangePinWithoutNfcActivityNav

class SettingsNavigatorImpl(
    private val activity: Activity,
    private val navigator: Navigator,
) : SettingsNavigator {
    /**
     * true whenever the navigator's back handling yields anything other than Continue, meaning the
     * press was consumed and default back behaviour should not follow.
     */
    override fun handleNavigationBack(): Boolean = navigator.onBackPressed() != Continue

    override fun showChangePinActivity() {
        startActivity(activity, ChangePinActivityNav())
    }

    override fun showChangePinWithoutNfcActivity() {
        startActivity(activity, ChangePinWithoutNfcActivityNav())
    }

    override fun showDeviceListActivity() {
        startActivity(activity, DeviceListActivityNav())
    }

    override fun showNotificationEmailActivity() {
        startActivity(activity, NotificationEmailActivityNav())
    }

    override fun showNotificationTimeRangeBottomSheet(
        notificationPeriod: NotificationPeriod?,
        callback: NotificationPeriodCallback
    ) {
        // the callback and the possibly null period are set on the sheet before it is pushed, so
        // both are present when it is shown.
        navigator.push(
            NotificationTimeRangeBottomSheet().also {
                it.callback = callback
                it.notificationPeriod = notificationPeriod
            },
        )
    }
}
