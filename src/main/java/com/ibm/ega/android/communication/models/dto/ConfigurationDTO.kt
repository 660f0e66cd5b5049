/*
 * Holds a client configuration: an insurance provider, feature and data pool lists and two flags,
 * all nullable with no defaults.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

data class ConfigurationDTO(
    val insuranceProvider: String?,
    val activeFeatures: List<String>?,
    val dataPoolConfigurations: List<String>?,
    val pkv: Boolean?,
    val dataPoolSubscription: Boolean?
): KeepFields
