/*
 * Drives a management screen for one device. On creation it sets the view mode from the device's
 * state, and its button handlers lead to delete, lock or unlock operations. Each operation runs
 * its use case on the IO dispatcher and waits for it to finish. It then updates the device entity
 * in place, tells the optional callback and dismisses the view. The entity is shared across
 * handlers, so later clicks see the state written by earlier operations.
 */
package com.ibm.health.epa.ui.settings.devices.management

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.device.DeviceState
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.settings.mapper.DeviceEntity
import com.ibm.health.epa.ui.settings.mapper.DeviceEntityMapper
import com.ibm.health.epa.ui.settings.mapper.isCurrentDevice
import com.ibm.health.epa.ui.settings.usecase.DeleteDeviceUseCase
import com.ibm.health.epa.ui.settings.usecase.LockDeviceUseCase
import com.ibm.health.epa.ui.settings.usecase.UnlockDeviceUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class DeviceManagementViewModel(
    scope: CoroutineScope,
    private var device: DeviceEntity,
    private var deleteDeviceUseCase: DeleteDeviceUseCase,
    private var lockDeviceUseCase: LockDeviceUseCase,
    private var unlockDeviceUseCase: UnlockDeviceUseCase,
    private val deviceEntityMapper: DeviceEntityMapper,
    private val deviceCallback: DeviceCallback?,
    private val configurationProvider: EpaConfigurationProvider,
) : BaseEpaState<DeviceManagementView>(scope) {

    /**
     * Chooses the initial view mode from the state at construction. Any state other than
     * ACTIVATED, LOCKED or ACTIVATION_PENDING leaves the view as it is.
     */
    init {

        eventNotifier {
            when (device.state) {
                DeviceState.ACTIVATED -> {
                    setActiveState()
                }
                DeviceState.LOCKED -> {
                    setLockedState()
                }
                DeviceState.ACTIVATION_PENDING -> {
                    setInactiveState()
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Deletes the device and call the device callback.
     */
    private fun deleteDevice() {
        launch {
            withContext(dispatchers.io) {
                // await suspends until the Rx operation completes. If it throws, the exception
                // leaves withContext, so the callback and dismiss below do not run.
                deleteDeviceUseCase.execute(deviceEntityMapper.entityToDevice(device)).await()
            }
            deviceCallback?.deleteDevice(device)
            eventNotifier { dismiss() }
        }
    }

    /**
     * Locks the device and call the device callback.
     */
    private fun lockDevice() {
        launch {
            withContext(dispatchers.io) {
                lockDeviceUseCase.execute(deviceEntityMapper.entityToDevice(device)).await()
            }
            // The state changes only after the lock call has returned, so the callback receives an
            // entity that already reads LOCKED.
            device.state = DeviceState.LOCKED
            deviceCallback?.updateDevice(device)
            eventNotifier { dismiss() }
        }
    }

    /**
     * Unlocks the device and call the device callback.
     */
    private fun unlockDevice() {
        launch {
            withContext(dispatchers.io) {
                unlockDeviceUseCase.execute(deviceEntityMapper.entityToDevice(device)).await()
            }
            // A later click on the state button now takes the lock branch, because the entity
            // reads ACTIVATED.
            device.state = DeviceState.ACTIVATED
            deviceCallback?.updateDevice(device)
            eventNotifier { dismiss() }
        }
    }

    /**
     * Called when the change device name button is clicked.
     */
    fun changeDeviceNameButtonClicked() {
        eventNotifier {
            // With no callback, no popup is shown, because the popup needs the callback to report
            // the new name.
            deviceCallback?.let {
                getDevicePopupNavigator().showChangeDeviceNamePopup(device, it)
            }
        }
    }

    /**
     * Called when the change device state button is clicked.
     */
    fun changeDeviceStateButtonClicked() {
        // LOCKED unlocks at once. Every other state, including ACTIVATION_PENDING, leads to
        // locking.
        when (device.state) {
            DeviceState.LOCKED -> {
                unlockDevice()
            }
            else -> {
                // Locking the device in use first shows a confirmation dialog, and lockDevice runs
                // only from its positive action. Other devices are locked without asking.
                if (device.isCurrentDevice(configurationProvider)) {
                    eventNotifier {
                        showDialog(
                            EpaDialogHelper.getChangeStateDeviceDialog {
                                lockDevice()
                            },
                        )
                    }
                } else {
                    lockDevice()
                }
            }
        }
    }

    /**
     * Called when the delete device button is clicked.
     */
    fun deleteDeviceButtonClicked() {
        // Inside apply, displayName is read from the device. The dialog content depends on whether
        // this is the current device, and deletion starts only from the dialog's positive action.
        device.apply {
            eventNotifier {
                showDialog(
                    EpaDialogHelper.getDeleteDeviceDialog(
                        this@DeviceManagementViewModel.device.isCurrentDevice(
                            configurationProvider,
                        ),
                        displayName,
                        positiveAction = { deleteDevice() },
                    ),
                )
            }
        }
    }
}
