package com.ibm.health.common.oidc

import com.ibm.health.common.gson.gson
import com.ibm.health.common.http.httpConfig
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.Parameters

/**
 * Talks to the identity provider's token endpoint.
 */
class KeycloakRepository(private val client: HttpClient = httpConfig.ktorClient()) {

    /** Trades [refreshToken] for a new session at [tokenUrl] (OAuth 2 refresh_token grant). */
    suspend fun refreshToken(tokenUrl: String, clientId: String, refreshToken: String): SessionToken {
        val response = client.submitForm<HttpResponse>(
            url = tokenUrl,
            formParameters = Parameters.build {
                append("grant_type", "refresh_token")
                append("client_id", clientId)
                append("refresh_token", refreshToken)
            }
        )
        return gson.fromJson(response.readText(), SessionToken::class.java)
    }
}
