package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Request Body to get device messages
 */
data class GetDeviceMessageBody(
        val kvnr: String?,
        val platform: String,
        val messageHook: String,
        val requestTime: String?
)
