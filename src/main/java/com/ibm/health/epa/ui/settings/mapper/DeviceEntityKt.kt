/*
 * Tells whether an entity is the device whose id the configuration provider reports.
 */
@file:JvmName("DeviceEntityKt")

package com.ibm.health.epa.ui.settings.mapper

import com.ibm.health.epa.ui.config.EpaConfigurationProvider

internal fun DeviceEntity.isCurrentDevice(config: EpaConfigurationProvider) = id == config.getDeviceId()
