/*
 * Error detail with a numeric code and a message, both nullable.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class FinalizeNectError(
    val code: Int?,
    val message: String?
)
