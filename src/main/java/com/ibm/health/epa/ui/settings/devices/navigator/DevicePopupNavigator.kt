/*
 * Declares device popup navigation: back handling and opening the rename or management sheet; only
 * the rename sheet's callback may be left out, and it then defaults to null.
 */
package com.ibm.health.epa.ui.settings.devices.navigator

import com.ibm.health.epa.ui.settings.devices.management.DeviceCallback
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity

interface DevicePopupNavigator {
    fun handleNavigationBack(): Boolean
    fun showChangeDeviceNamePopup(deviceEntity: DeviceEntity, callback: DeviceCallback? = null)
    fun showDeviceManagementPopup(deviceEntity: DeviceEntity, callback: DeviceCallback)
}
