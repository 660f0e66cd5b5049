/*
 * Contract the change-email fragment implements: the settings navigator, keyboard hiding,
 * action-button enabling and an unsaved-change check, on top of BaseEvents and DialogView.
 */
package com.ibm.health.epa.ui.settings.notification.email.change

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.settings.navigator.SettingsPopupNavigator
import com.ibm.health.ui.dialog.DialogView

interface ChangeEmailView: BaseEvents, DialogView {
    fun getSettingsPopupNavigator(): SettingsPopupNavigator

    fun hideKeyboard()
    fun setActionButtonEnable(isEnable: Boolean)
    fun isEmailChanged(): Boolean
}
