package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * data class for the elements of the entgelte list in the request body
 * @property begin start date of the entgelt
 * @property end end date of the entgelt
 * @property reason reason for the entgelt
 * @property entgelt amount for this entgelt
 */
data class GeneratePdfEntgelteElementsBody(
    val begin: String?,
    val end: String?,
    val entgelt: String?,
    val reason: String?
)
