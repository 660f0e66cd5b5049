package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Request Body to get QR code
 */
data class GetQrCodeBody(
        val kvnr: String?,
        val documentId: String?
)
