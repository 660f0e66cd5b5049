/*
 * Returns every device from DeviceRepository.getAll as a Single; the class is open for
 * subclassing, but execute stays final.
 */
package com.ibm.health.epa.ui.settings.usecase

import com.ibm.epa.client.model.device.Device
import com.ibm.epa.client.model.device.DeviceRepository
import io.reactivex.Single

open class GetDeviceListUseCase(private val deviceRepository: DeviceRepository) {

    fun execute(): Single<List<Device>> {
        return deviceRepository.getAll()
    }

}
