/*
 * Sets the sheet title to the device's display name and picks the subtitle format by whether
 * activation is still pending, passing the device number into it. It runs each time a view is
 * bound.
 */
package com.ibm.health.epa.ui.settings.devices.management

import com.ibm.epa.client.model.device.DeviceState
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity

class DeviceManagementBottomSheetPresenter(private var deviceEntity: DeviceEntity?) : BasePresenter<DeviceManagementBottomSheetView>() {
    override fun afterBind(view: DeviceManagementBottomSheetView) {
        updateView(deviceEntity)
    }

    fun updateView(deviceEntity: DeviceEntity?) {
        // A null entity leaves the top view untouched.
        deviceEntity?.let {
            view?.setTopView(
                it.displayName,
                if (it.state == DeviceState.ACTIVATION_PENDING) {
                    R.string.epa_registered_device_list_device_num_inactive
                } else {
                    R.string.epa_registered_device_list_device_num
                },
                it.number
            )
        }
    }
}
