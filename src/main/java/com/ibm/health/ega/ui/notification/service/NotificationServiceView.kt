package com.ibm.health.ega.ui.notification.service

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.LoadingView

/**
 * The EGA notification settings screen: reminders on or off, and a link to the system settings.
 */
interface NotificationServiceView : BaseEvents, LoadingView {
    fun openNotificationSettings()
    fun showNotificationNoService()
}
