/*
 * Opens device popups by pushing bottom-sheet screens onto the injected Navigator, and leaves back
 * handling to that same navigator; the class is open, so subclasses may override these steps.
 */
package com.ibm.health.epa.ui.settings.devices.navigator

import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.settings.devices.management.DeviceCallback
import com.ibm.health.epa.ui.settings.devices.management.DeviceManagementBottomSheet
import com.ibm.health.epa.ui.settings.devices.management.name.ChangeDeviceNameBottomSheet
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity

open class DefaultDevicePopupNavigator(
    private val navigator: Navigator
) : DevicePopupNavigator {

    /**
     * Returns true unless the navigator's onBackPressed result equals Continue.
     */
    override fun handleNavigationBack(): Boolean = navigator.onBackPressed() != Continue
    override fun showChangeDeviceNamePopup(deviceEntity: DeviceEntity, callback: DeviceCallback?) {
        // The callback may be null, and it is passed to createInstance as it is.
        navigator.push(ChangeDeviceNameBottomSheet.createInstance(deviceEntity, callback))
    }

    override fun showDeviceManagementPopup(deviceEntity: DeviceEntity, callback: DeviceCallback) {
        navigator.push(DeviceManagementBottomSheet.createInstance(deviceEntity, callback))
    }
}
