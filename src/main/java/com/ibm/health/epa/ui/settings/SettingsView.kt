/*
 * Contract the settings presenter uses to fill the screen: one call sets all initial options,
 * setNotificationPeriod refreshes the period text, and isNfcSupported selects the PIN-change flow.
 */
package com.ibm.health.epa.ui.settings

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodPresentation

interface SettingsView : BaseEvents {
    fun initDefaultOptions(
        notificationPeriodPresentation: NotificationPeriodPresentation?,
        isShowNotifications: Boolean,
        isShowPermissions: Boolean,
        isAlviLogin: Boolean,
        isLoginWithFramework: Boolean
    )

    fun setNotificationPeriod(option: String?, period: String?)
    val isNfcSupported: Boolean
}
