package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Request Body to get bonus status
 */
data class GetBonusStatusBody(
        val kvnr: String?,
        val bonusId: String
)
