/*
 * Talks to Keycloak's OpenID Connect endpoints through a blocking OkHttp client.
 * redirectToIdentityProvider captures the redirect target and cookies, obtainState replays those
 * cookies to read the state from the next redirect, and requestSessionToken exchanges a code for a
 * SessionToken parsed by Gson.
 */
package com.ibm.health.epa.ui.login.keycloak.datasource

import com.google.gson.Gson
import com.ibm.health.common.oidc.SessionToken
import java.net.MalformedURLException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class KeycloakDatasource(
    private val httpClient: OkHttpClient,
    private val gson: Gson,
) {

    /**
     * Thrown for a non-redirect response, an unsuitable Location header, a failed token status or
     * a missing body.
     */
    class KeycloakError(override val message: String? = null, override val cause: Throwable? = null) :
        Exception(message, cause)

    private fun extractState(locationHeader: String) =
        locationHeader.substringAfterLast("state=").substringBefore("&")

    fun obtainState(url: HttpUrl, cookies: List<String>): String {
        val request = Request.Builder()
            .url(url)
            .get()
            .apply { cookies.forEach { this.addHeader("Cookie", it) } }
            .build()

        /**
         * The check lambda throws KeycloakError itself, so callers see that type rather than
         * IllegalStateException. The check also relies on the injected client not following
         * redirects itself.
         */
        val locationHeader = httpClient.newCall(request).execute().use { response ->
            check(response.isRedirect) { throw KeycloakError("response was not a redirect") }
            response.header("Location")?.takeIf { it.contains("state") }
                ?: throw KeycloakError("location header is missing")
        }
        return extractState(locationHeader)
    }

    fun redirectToIdentityProvider(
        baseUrl: String,
        clientId: String,
        nonce: String,
        hint: String,
    ): IdentityProviderRedirect {
        val keycloakUrlBuilder = "${baseUrl}protocol/openid-connect/auth".toHttpUrlOrNull()!!.newBuilder()
            .addQueryParameter("client_id", clientId)
            .addQueryParameter("redirect_uri", "ega://login")
            .addQueryParameter("response_type", "code")
            .addQueryParameter("scope", "openid")
            .addQueryParameter("nonce", nonce)
            .addQueryParameter("kc_idp_hint", hint)
        val keycloakUrlToGet = keycloakUrlBuilder.build()
        val request = Request.Builder()
            .url(keycloakUrlToGet)
            .get()
            .build()
        val (locationHeader, cookies) = httpClient.newCall(request).execute().use { response ->
            check(response.isRedirect) { throw KeycloakError("response was not a redirect") }

            // The Set-Cookie values are returned so the caller can send them back in obtainState.
            val location = response.header("Location")?.takeIf { it.contains("code") }
                ?: throw KeycloakError("location header is missing")
            location to response.headers("Set-Cookie")
        }
        // An unparsable Location becomes MalformedURLException, not KeycloakError.
        return IdentityProviderRedirect(
            url = locationHeader.toHttpUrlOrNull() ?: throw MalformedURLException(locationHeader),
            cookies = cookies
        )
    }

    fun requestSessionToken(baseUrl: String, clientId: String, authorizationCode: String): SessionToken {
        val openIdUrl = "${baseUrl}protocol/openid-connect/token".toHttpUrlOrNull()
            ?: error("Cannot create openid url")
        val request = Request.Builder()
            .url(openIdUrl)
            .post(
                FormBody.Builder()
                    .add("client_id", clientId)
                    .add("grant_type", "authorization_code")
                    .add("redirect_uri", "ega://login")
                    .add("code", authorizationCode)
                    .build()
            )
            .build()
        // The body is parsed as SessionToken only for a successful HTTP status.
        return httpClient.newCall(request).execute().use { response ->
            with(response) {
                if (!isSuccessful) throw KeycloakError("token request failed with status $code")
                // Gson yields null for an empty body string, which is why the elvis is needed.
                gson.fromJson(
                    body?.string() ?: throw KeycloakError("token response body is missing"),
                    SessionToken::class.java
                ) ?: throw KeycloakError("token response body is empty")
            }
        }
    }
}
