/*
 * This is the contract the email notification screen implements, so the view model can push the
 * address, the pending status and the back-navigation outcome to it.
 */
package com.ibm.health.epa.ui.settings.notification.email

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.settings.navigator.SettingsPopupNavigator

interface NotificationEmailView: BaseEvents {
    fun setEmail(email: String)
    fun updateStatus(showPending: Boolean)
    fun finishWithBackPressed()
    val settingsPopupNavigator: SettingsPopupNavigator
}
