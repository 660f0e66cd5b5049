/*
 * Carries an OAuth token response; property names follow the response's snake_case JSON keys.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class IamOauthTokenResponse(
    val access_token: String?,
    val expires_in: Long?,
    val id_token: String?,
    val refresh_token: String?,
    val scope: String?,
    val token_type: String?
)
