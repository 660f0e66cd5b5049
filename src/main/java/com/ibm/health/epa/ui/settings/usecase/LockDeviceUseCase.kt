/*
 * Locks the given device through DeviceRepository.lock and returns that Completable unchanged;
 * UnlockDeviceUseCase calls unlock instead.
 */
package com.ibm.health.epa.ui.settings.usecase

import com.ibm.epa.client.model.device.Device
import com.ibm.epa.client.model.device.DeviceRepository
import io.reactivex.Completable

class LockDeviceUseCase(private val deviceRepository: DeviceRepository) {

    fun execute(device: Device): Completable {
        return deviceRepository.lock(device)
    }

}
