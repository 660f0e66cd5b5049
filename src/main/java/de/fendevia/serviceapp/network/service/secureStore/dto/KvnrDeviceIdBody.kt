/*
 * Request body pairing a kvnr with a device identifier; both are nullable.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class KvnrDeviceIdBody(
    val kvnr: String?,
    val deviceId: String?,
)
