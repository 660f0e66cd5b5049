/*
 * Holds the state of the device list screen. When created, it loads the devices on the IO
 * dispatcher, numbers them starting at one, and publishes them through deviceList. Back presses
 * and device taps become events sent to the view.
 */
package com.ibm.health.epa.ui.settings.devices

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.epa.ui.settings.mapper.DeviceEntityMapper
import com.ibm.health.epa.ui.settings.usecase.GetDeviceListUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

internal class DeviceListState(
    scope: CoroutineScope,
    private val deviceListUseCase: GetDeviceListUseCase = baseEpaDeps.device.deviceListUseCase,
    private val deviceEntityMapper: DeviceEntityMapper = baseEpaDeps.device.deviceEntityMapper()
) : BaseEpaState<DeviceListView>(scope) {

    /**
     * Stays empty until the initial load finishes.
     */
    val deviceList = MutableStateFlow(emptyList<DeviceEntity>())

    fun onBackPressed() {
        eventNotifier {
            // The popup navigator handles back first, and the screen finishes only if no popup
            // consumed it.
            if (!devicePopupNavigator.handleNavigationBack()) {
                finishWithBackPressed()
            }
        }
    }

    fun onDeviceClicked(device: DeviceEntity) {
        // Show device management popup
        eventNotifier { devicePopupNavigator.showDeviceManagementPopup(device, deviceCallback) }
    }

    init {
        launch {
            deviceList.value = withContext(dispatchers.io) {
                // await suspends until the Rx result arrives, and index + 1 numbers three devices
                // as 1, 2 and 3, which the adapter shows in the position text.
                deviceListUseCase.execute().await().mapIndexed { index, device ->
                    deviceEntityMapper.deviceToEntity(device, index + 1)
                }
            }
        }
    }
}
