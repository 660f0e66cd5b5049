package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * data class for the getBonusDocument request body
 * @property kvnr kvnr of the subscriber
 * @property category category of the bonus
 * @property name name of the subscriber
 * @property firstname first name of the subscriber
 * @property bonusId id of the bonus
 */
data class GetBonusDocumentBody(
    val kvnr: String?,
    val category: String?,
    val name: String?,
    val firstname: String?,
    val bonusId: String
)
