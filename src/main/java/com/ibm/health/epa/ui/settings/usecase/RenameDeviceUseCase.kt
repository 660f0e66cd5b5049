/*
 * Sends the device to DeviceRepository.rename; with no name argument, any new name can only travel
 * inside the Device object.
 */
package com.ibm.health.epa.ui.settings.usecase

import com.ibm.epa.client.model.device.Device
import com.ibm.epa.client.model.device.DeviceRepository
import io.reactivex.Completable

class RenameDeviceUseCase(private val deviceRepository: DeviceRepository) {

    fun execute(device: Device): Completable {
        return deviceRepository.rename(device)
    }

}
