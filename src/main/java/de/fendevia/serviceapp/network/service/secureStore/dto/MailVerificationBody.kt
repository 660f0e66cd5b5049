/*
 * Request body reporting an email address for a kvnr and whether it is verified.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class MailVerificationBody(
    val kvnr: String?,
    val email: String?,
    val isEmailVerified: Boolean?
)
