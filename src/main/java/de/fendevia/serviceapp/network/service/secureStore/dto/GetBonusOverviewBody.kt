package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Request Body to get bonus overview
 */
data class GetBonusOverviewBody(
        val kvnr: String?,
        val birthDate: String,
        val gender: String
)
