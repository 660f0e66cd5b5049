/*
 * Builds the device-settings use cases. Each one is constructed with the device repository, which
 * is looked up in internalEpaUiConfig on every call. Nothing is cached: each function call or
 * property read, including deviceListUseCase, returns a new instance. The entity mapper takes no
 * dependencies, which keeps device display mapping independent of the repository.
 */
package com.ibm.health.epa.ui.di

import com.ibm.epa.client.model.device.DeviceRepository
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.epa.ui.settings.mapper.DeviceEntityMapper
import com.ibm.health.epa.ui.settings.usecase.DeleteDeviceUseCase
import com.ibm.health.epa.ui.settings.usecase.GetDeviceListUseCase
import com.ibm.health.epa.ui.settings.usecase.LockDeviceUseCase
import com.ibm.health.epa.ui.settings.usecase.RenameDeviceUseCase
import com.ibm.health.epa.ui.settings.usecase.UnlockDeviceUseCase

class EpaDeviceDependencies {

    /**
     * Private, so every device use case here uses the repository from the current config.
     */
    private fun deviceRepository(): DeviceRepository = internalEpaUiConfig.deviceRepository

    fun deleteDeviceUseCase(): DeleteDeviceUseCase = DeleteDeviceUseCase(
        deviceRepository()
    )

    fun deviceEntityMapper(): DeviceEntityMapper = DeviceEntityMapper()

    /**
     * Even though this is a property, each read creates a new use case.
     */
    val deviceListUseCase: GetDeviceListUseCase
        get() = GetDeviceListUseCase(
            deviceRepository()
        )

    fun lockDeviceUseCase(): LockDeviceUseCase = LockDeviceUseCase(
        deviceRepository()
    )

    fun renameDeviceUseCase(): RenameDeviceUseCase = RenameDeviceUseCase(
        deviceRepository()
    )

    fun unlockDeviceUseCase(): UnlockDeviceUseCase = UnlockDeviceUseCase(
        deviceRepository()
    )
}
