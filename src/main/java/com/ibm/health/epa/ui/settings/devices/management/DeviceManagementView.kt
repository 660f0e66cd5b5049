/*
 * Contract the device management fragment fulfils: device popup navigation, dialogs, closing the
 * sheet, and switching between active, inactive and locked layouts.
 */
package com.ibm.health.epa.ui.settings.devices.management

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.settings.devices.navigator.DevicePopupNavigator
import com.ibm.health.ui.dialog.DialogView

interface DeviceManagementView : BaseEvents, DialogView {

    fun getDevicePopupNavigator(): DevicePopupNavigator

    fun dismiss()

    fun setActiveState()

    fun setInactiveState()

    fun setLockedState()
}
