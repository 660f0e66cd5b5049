/*
 * Removes the given device by delegating to DeviceRepository.remove and returns that Completable
 * unchanged.
 */
package com.ibm.health.epa.ui.settings.usecase

import com.ibm.epa.client.model.device.Device
import com.ibm.epa.client.model.device.DeviceRepository
import io.reactivex.Completable

class DeleteDeviceUseCase(private val deviceRepository: DeviceRepository) {

    fun execute(device: Device): Completable {
        return deviceRepository.remove(device)
    }

}
