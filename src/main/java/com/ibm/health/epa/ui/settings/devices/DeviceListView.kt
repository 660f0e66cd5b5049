/*
 * Lists what the device list state needs from its screen: finishing on back press, plus the
 * navigator and callback used for device management popups.
 */
package com.ibm.health.epa.ui.settings.devices

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.settings.devices.management.DeviceCallback
import com.ibm.health.epa.ui.settings.devices.navigator.DevicePopupNavigator

internal interface DeviceListView : BaseEvents {
    fun finishWithBackPressed()
    val devicePopupNavigator: DevicePopupNavigator
    val deviceCallback: DeviceCallback
}
