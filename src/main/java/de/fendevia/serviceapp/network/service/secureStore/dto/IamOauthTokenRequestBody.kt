package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * Request Body for the OAuth token request on IAM
 */
data class IamOauthTokenRequestBody(
        val grant_type: String?,
        val code: String?,
        val redirect_uri: String?,
        val client_id: String?
)
