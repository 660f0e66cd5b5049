/*
 * Pairs a nullable kvnr with a nullable deviceKvHash string.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class DeviceKvHashBody (
    val kvnr: String?,
    val deviceKvHash: String?
    ) {
}
