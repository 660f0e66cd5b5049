/*
 * Lets the host activity receive device deletions and updates from device management.
 */
package com.ibm.health.epa.ui.settings.devices.management

import com.ibm.health.epa.ui.settings.mapper.DeviceEntity

interface DeviceCallback {

    fun deleteDevice(device: DeviceEntity)

    fun updateDevice(device: DeviceEntity)
}
