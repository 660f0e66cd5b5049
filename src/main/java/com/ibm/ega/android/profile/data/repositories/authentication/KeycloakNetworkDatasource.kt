/*
 * Talks to a Keycloak OpenID Connect server over OkHttp; each public call builds a Request, runs
 * it through singleRequest and shapes the Response into a Single. Login runs in order: the
 * authorize GET yields an intermediate redirect, obtainState replays its url and cookies to read a
 * state value, and the token endpoint takes form POSTs for code exchange and refresh, parsed with
 * gson into a SessionToken. Redirect steps check the Location header by substring tests, while
 * token steps pair non-JSON responses with handleResponseError. No mutable state is kept between
 * calls.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

import com.ibm.ega.android.common.rx.errorIf
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.exceptions.AuthenticationException
import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakTokenResponse
import com.ibm.health.common.gson.gson
import io.reactivex.Single
import java.io.Reader
import java.util.UUID
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Holds only fixed configuration: baseUrl is the root the endpoint paths are built from, and
 * oAuthClientId is sent as client_id on authorize, token and refresh requests.
 */
class KeycloakNetworkDatasource(
    private val baseUrl: String,
    private val oAuthClientId: String,
    private val httpClient: OkHttpClient,
    private val errorMessageConverter: ErrorMessageConverter
) {

    /**
     * Exchanges an authorization code that was obtained previously for an access and refresh token.
     *
     * @param authorization The authorization code located in the url after intermediate redirection
     *
     * @return A SessionToken holding the access token and the refresh token
     */
    fun exchangeCodeForToken(authorization: String): Single<SessionToken> =
        Single.just(authorization)
            .map { buildTokenRequest(baseUrl, oAuthClientId, authorization) }
            .flatMap(::executeTokenRequest)
            .errorIf({ it.handleResponseError(gson, errorMessageConverter) }, ExchangeNonJsonPredicate)
            .map(::responseToReader)
            .map(::parseTokenResponse)
            .map(::toSessionToken)

    /**
     * Obtains the intermediate keycloak url that is used in the authentication flow.
     *
     * @param nonce required for the authentication flow
     * @param hint One of the keycloak identity providers
     *
     * @return SingleItem of KeycloakIntermediateRedirectResponse
     */
    fun obtainKeycloakIntermediateRedirect(nonce: String, hint: String): Single<KeycloakIntermediateRedirectResponse> =
        Single.just(nonce)
            .map { buildAuthorizationRequest(hint, nonce) }
            .flatMap(::executeIntermediateRequest)
            .filter(::isRedirectResponse)
            .switchIfEmpty(
                Single.error(
                    AuthenticationException(
                        "Error while obtaining internal auth code: Keycloak response was no redirect"
                    )
                )
            )
            .errorIf(
                { AuthenticationException("Error while performing intermediate redirect: ${extractError(readRedirectLocation(it))}") },
                { containsError(readRedirectLocation(it)) }
            )
            .errorIf(
                { AuthenticationException("Unknown error while performing intermediate redirect. Given redirection url was: " + readRedirectLocation(it)) },
                { !containsCode(readRedirectLocation(it)) }
            )
            .map(::toIntermediateRedirect)

    /**
     * Fetches a keycloak state that is used during the authentication process.
     *
     * @param keycloakIntermediateRedirectResponse url and cookies previously obtained
     *
     * @return the keycloak state
     */
    fun obtainState(keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse): Single<KeycloakStateResponse> =
        Single.just(keycloakIntermediateRedirectResponse)
            .map(::buildStateRequest)
            .flatMap(::executeStateRequest)
            .filter(::isRedirect)
            .switchIfEmpty(
                Single.error(
                    AuthenticationException(
                        "Error while obtaining state: Keycloak response was no redirect"
                    )
                )
            )
            .map(::extractRedirectLocation)
            .errorIf(StateErrorMapper, ErrorParamPredicate)
            .errorIf(UnknownStateErrorMapper, MissingStatePredicate)
            .map { KeycloakStateResponse(extractState(it), keycloakIntermediateRedirectResponse.cookies) }

    /**
     * Obtains a new SessionToken by means of a refresh token.
     *
     * @param refreshToken the refresh token to send.
     *
     * @return the new SessionToken
     */
    fun refreshToken(refreshToken: String): Single<SessionToken> = Single.just(refreshToken)
        .map { buildRefreshTokenRequest(baseUrl, oAuthClientId, it) }
        .flatMap(::executeRefreshRequest)
        .errorIf({ it.handleResponseError(gson, errorMessageConverter) }, RefreshNonJsonPredicate)
        .map(::responseBodyReader)
        .map(::parseRefreshTokenResponse)
        .map(::toRefreshedSessionToken)

    // Request building
    private fun buildAuthorizationRequest(hint: String, nonce: String) =
        buildAuthorizeRequest(baseUrl, oAuthClientId, nonce, hint)

    /**
     * The Companion qualifier is required, since an unqualified call here would resolve to this
     * member function and recurse.
     */
    private fun buildStateRequest(response: KeycloakIntermediateRedirectResponse) =
        Companion.buildStateRequest(response)

    // Request executing
    private fun executeIntermediateRequest(request: Request) =
        httpClient.singleRequest(request)

    /**
     * A false result leaves filter empty, and switchIfEmpty then fails the Single with the
     * no-redirect AuthenticationException, so later steps only ever see redirects.
     */
    private fun isRedirectResponse(response: Response) = response.isRedirect

    /**
     * A missing Location header throws AuthenticationException. The intermediate chain calls this
     * once per check and per message, not once per response.
     */
    private fun readRedirectLocation(response: Response) =
        response.header("Location")
            ?: throw AuthenticationException("The redirect target was null - something went wrong in the authentication flow")

    /**
     * Runs only after the Location has passed both the error check and the code check.
     */
    private fun toIntermediateRedirect(response: Response) =
        KeycloakIntermediateRedirectResponse.from(response)

    /**
     * The Response is checked by ExchangeNonJsonPredicate before its body is read.
     */
    private fun executeTokenRequest(request: Request) =
        httpClient.singleRequest(request)

    private fun responseToReader(response: Response) =
        response.toReader()

    /**
     * An exception thrown while parsing inside map becomes an error of the Single.
     */
    private fun parseTokenResponse(reader: Reader) =
        gson.fromJson(reader, KeycloakTokenResponse::class.java)

    /**
     * Same mapping as toSessionToken, used on the refresh path.
     */
    private fun toRefreshedSessionToken(response: KeycloakTokenResponse) =
        SessionToken(response.accessToken, response.refreshToken)

    private fun toSessionToken(response: KeycloakTokenResponse) =
        SessionToken(response.accessToken, response.refreshToken)

    /**
     * Each request sent here carries the Request-Tracker id made by buildRefreshTokenRequest.
     */
    private fun executeRefreshRequest(request: Request) =
        httpClient.singleRequest(request)

    private fun responseBodyReader(response: Response) =
        response.toReader()

    private fun parseRefreshTokenResponse(reader: Reader) =
        gson.fromJson(reader, KeycloakTokenResponse::class.java)

    /**
     * The request carries the intermediate redirect's cookies, attached by buildStateRequest.
     */
    private fun executeStateRequest(request: Request) =
        httpClient.singleRequest(request)

    /**
     * False makes obtainState fail with the no-redirect AuthenticationException from
     * switchIfEmpty.
     */
    private fun isRedirect(response: Response) =
        response.isRedirect

    /**
     * The string this returns is what ErrorParamPredicate, MissingStatePredicate and extractState
     * inspect.
     */
    private fun extractRedirectLocation(response: Response) =
        readRedirectLocation(response)

    /**
     * Stateless builders and URL tests; containsError, extractError and containsState are internal
     * so the predicate and mapper objects in this package can reuse them.
     */
    companion object {
        // Appends protocol/openid-connect/auth as path segments below baseUrl and asks for an
        // authorization code (response_type code, scope openid), passing kc_idp_hint and nonce
        // through. For example, base path /realms/r gives /realms/r/protocol/openid-connect/auth.
        // A baseUrl that does not parse fails here with a NullPointerException from !!, where the
        // token builders throw IllegalStateException.
        private fun buildAuthorizeRequest(
            baseUrl: String,
            oauthClientId: String,
            nonce: String,
            kcIdpHint: String
        ) =
            Request.Builder()
                .url(
                    baseUrl.toHttpUrlOrNull()!!
                        .newBuilder()
                        .addPathSegment("protocol")
                        .addPathSegment("openid-connect")
                        .addPathSegment("auth")
                        .addQueryParameter("client_id", oauthClientId)
                        .addQueryParameter("redirect_uri", "ega://login")
                        .addQueryParameter("response_type", "code")
                        .addQueryParameter("scope", "openid")
                        .addQueryParameter("nonce", nonce)
                        .addQueryParameter("kc_idp_hint", kcIdpHint)
                        .build()
                )
                .get()
                .build()

        // addHeader appends rather than replaces, so two stored cookies yield two Cookie headers,
        // not one joined value.
        private fun buildStateRequest(response: KeycloakIntermediateRedirectResponse) =
            Request.Builder().url(response.url).get()
                .also { builder -> response.cookies.forEach { cookie -> builder.addHeader("Cookie", cookie) } }
                .build()

        private fun buildTokenRequest(
            baseUrl: String,
            oauthClientId: String,
            authorizationCode: String
        ) =
            Request.Builder().url(
                baseUrl.toHttpUrlOrNull()?.resolve("protocol/openid-connect/token")
                    ?: throw IllegalStateException("Cannot create openid url")
            )
                .post(
                    FormBody.Builder()
                        .add("client_id", oauthClientId)
                        .add("grant_type", "authorization_code")
                        .add("redirect_uri", "ega://login")
                        .add("code", authorizationCode)
                        .build()
                )
                .build()

        // Same endpoint and resolution rule as buildTokenRequest, with grant_type refresh_token. A
        // new random UUID goes into Request-Tracker on each call, so resubscribing to the same
        // refresh sends a different id.
        private fun buildRefreshTokenRequest(
            baseUrl: String,
            oauthClientId: String,
            refreshToken: String
        ) =
            Request.Builder().url(
                baseUrl.toHttpUrlOrNull()?.resolve("protocol/openid-connect/token")
                    ?: throw IllegalStateException("Cannot create openid url")
            )
                .post(
                    FormBody.Builder()
                        .add("grant_type", "refresh_token")
                        .add("client_id", oauthClientId)
                        .add("refresh_token", refreshToken)
                        .build()
                )
                .addHeader("Request-Tracker", UUID.randomUUID().toString())
                .build()

        private fun containsCode(location: String) = location.contains("code")

        // extractError takes the text after the last error= up to the next & and turns + into
        // spaces, so error=access_denied&state=x gives access_denied.
        internal fun containsError(location: String) = location.contains("error")

        /**
         * Extract state-param from location.
         */
        private fun extractState(urlString: String) =
            urlString.substringAfterLast("state=").substringBefore("&")

        /**
         * Extract error-param from location.
         */
        internal fun extractError(urlString: String) =
            urlString.substringAfterLast("error=").substringBefore("&").replace('+', ' ')

        // extractState takes the text after the last state= up to the next &, so state=abc&code=x
        // gives abc.
        internal fun containsState(urlString: String) = urlString.contains("state")
    }
}
