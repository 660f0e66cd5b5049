package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Request Body to get document (via mail)
 */
data class GetBonusDocumentViaMailBody(
        val kvnr: String?,
        val birthDate: String,
        val gender: String,
        val name: String,
        val firstname :String,
        val bonusId: String
)
