package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Request Body to get bonus evidence
 */
data class GetBonusEvidenceBody(
        val kvnr: String?,
        val category: String?,
        val name: String?,
        val firstname: String?,
        val bonusId: String
)
