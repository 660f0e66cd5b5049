/*
 * Holds one device for the settings screens with dates in the local zone. The displayName and
 * state fields can be changed in place, and number defaults to 0.
 */
package com.ibm.health.epa.ui.settings.mapper

import com.ibm.epa.client.model.device.DeviceState
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

data class DeviceEntity(
    val id: String,
    var displayName: String,
    var state: DeviceState,
    val lastUsed: ZonedDateTime?,
    val added: ZonedDateTime,
    val number: Int = 0
) : Serializable
