/*
 * Converts between client Device models and DeviceEntity, turning instants into zoned date-times
 * in the system default zone and back.
 */
package com.ibm.health.epa.ui.settings.mapper

import com.ibm.epa.client.model.device.Device
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class DeviceEntityMapper {

    /**
     * Throws NullPointerException when deviceId or state is null. A null name becomes an empty
     * string, and a null lastUsed stays null. The number is supplied by the caller.
     */
    fun deviceToEntity(device: Device, number: Int): DeviceEntity {
        return DeviceEntity(
            device.deviceId!!,
            device.name.orEmpty(),
            device.state!!,
            device.lastUsed?.let { ZonedDateTime.ofInstant(it, ZoneId.systemDefault()) },
            ZonedDateTime.ofInstant(device.added, ZoneId.systemDefault()),
            number
        )
    }

    /**
     * The number field is not carried over, so it is lost on a round trip.
     */
    fun entityToDevice(entity: DeviceEntity): Device {
        return Device(
            entity.id,
            entity.displayName,
            entity.state,
            entity.lastUsed?.toInstant(),
            entity.added.toInstant()
        )
    }

}
