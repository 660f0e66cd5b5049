package com.ibm.health.epa.ui.settings.devices.management.name

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.settings.devices.management.DeviceCallback
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.epa.ui.settings.mapper.DeviceEntityMapper
import com.ibm.health.epa.ui.settings.usecase.RenameDeviceUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

internal class ChangeDeviceNameViewModel(
    scope: CoroutineScope,
    private var deviceEntity: DeviceEntity,
    private val deviceMapper: DeviceEntityMapper,
    private val deviceCallback: DeviceCallback? = null,
    private val renameDeviceUseCase: RenameDeviceUseCase
) : BaseEpaState<ChangeDeviceNameView>(scope) {

    init {
        eventNotifier {
            name = deviceEntity.displayName
        }
    }

    /**
     * Input is trimmed first, so "  Phone " counts as "Phone"; blank input is ignored and the
     * popup stays open.
     */
    fun onActionButtonClicked(name: String): Unit = with(name.trim()) {
        if (isBlank()) return@with
        if (this == deviceEntity.displayName) {
            // No need to call the backend when name is unchanged!
            eventNotifier { dismiss() }
            return@with
        }

        launch {
            // The entity takes the new name before the request; if the await throws, the old name
            // is restored and the update callback and dismiss below never run.
            val previousName = deviceEntity.displayName
            deviceEntity.displayName = this@with
            val device = deviceMapper.entityToDevice(deviceEntity)

            try {
                withContext(dispatchers.io) {
                    renameDeviceUseCase.execute(device).await()
                }
            } catch (e: Throwable) {
                deviceEntity.displayName = previousName
                throw e
            }

            // Listeners hear of the new name only after the rename request has completed.
            deviceCallback?.updateDevice(deviceEntity)
            eventNotifier { dismiss() }
        }
    }

}
