/*
 * Serializable record of one device: its ID, editable name, state and two timestamps.
 */
package com.ibm.epa.client.model.device

import org.threeten.bp.Instant
import java.io.Serializable

data class Device(
    val deviceId: String?,
    var name: String?,
    val state: DeviceState?,
    val lastUsed: Instant?,
    val added: Instant?
) : Serializable
