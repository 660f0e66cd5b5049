/*
 * Wraps KeycloakDatasource calls in RxJava Singles and assembles OidcFlowConfig values. Each
 * public method defers to a companion helper via Single.fromCallable, so no work or network call
 * runs until subscription, and thrown exceptions arrive as onError.
 */
package com.ibm.health.epa.ui.login.keycloak.repository

import com.ibm.health.common.oidc.SessionToken
import com.ibm.health.epa.ui.login.keycloak.datasource.KeycloakDatasource
import io.reactivex.Single
import java.security.SecureRandom
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class KeycloakRepository(
    private val baseKeycloakUrl: String,
    private val keycloakDatasource: KeycloakDatasource,
) {
    fun prepareDirectAccessGrantWebFlow(clientId: String, customerTag: String): Single<OidcFlowConfig> =
        Single.fromCallable { createDirectAccessFlowConfig(customerTag, this, clientId) }

    fun prepareOidc(clientId: String, customerTag: String, authCode: String): Single<OidcFlowConfig> =
        Single.fromCallable { createBrokerFlowConfig(this, clientId, customerTag, authCode) }

    fun requestSessionToken(clientId: String, authorizationCode: String): Single<SessionToken> =
        Single.fromCallable { requestToken(this, clientId, authorizationCode) }

    companion object {
        private fun createDirectAccessFlowConfig(
            customerTag: String,
            repository: KeycloakRepository,
            clientId: String,
        ): OidcFlowConfig {
            // A fresh SecureRandom long, possibly negative such as "-4821", is used as the nonce
            // and returned in the config.
            val nonce = SecureRandom().nextLong().toString()
            // No kc_idp_hint is added and no request is made, so the config carries empty cookies.
            val webflowUrl = "${repository.baseKeycloakUrl}protocol/openid-connect/auth".toHttpUrlOrNull()!!
                .newBuilder()
                .addQueryParameter("client_id", clientId)
                .addQueryParameter("redirect_uri", "ega://login")
                .addQueryParameter("response_type", "code")
                .addQueryParameter("scope", "openid")
                .addQueryParameter("nonce", nonce)
                .build().toString()
            return OidcFlowConfig(webflowUrl, nonce, emptyList(), customerTag)
        }

        private fun createBrokerFlowConfig(
            epaKeycloakRepository: KeycloakRepository,
            clientId: String,
            customerTag: String,
            authCode: String,
        ): OidcFlowConfig {
            val nonce = SecureRandom().nextLong().toString()

            // customerTag serves both as kc_idp_hint and as the broker alias in the path below.
            // The datasource calls block the subscribing thread.
            val (brokerUrl, cookies) = epaKeycloakRepository.keycloakDatasource.redirectToIdentityProvider(
                epaKeycloakRepository.baseKeycloakUrl,
                clientId,
                nonce,
                customerTag
            )
            // This call must follow the first, because it needs that call's URL and cookies to
            // obtain state.
            val state = epaKeycloakRepository.keycloakDatasource.obtainState(brokerUrl, cookies)

            val brokerEndpoint = "${epaKeycloakRepository.baseKeycloakUrl}broker/$customerTag/endpoint"
                .toHttpUrlOrNull()!!.newBuilder()
                .addQueryParameter("code", authCode)
                .addQueryParameter("state", state)
                .build().toString()

            return OidcFlowConfig(brokerEndpoint, nonce, cookies, customerTag)
        }

        /**
         * KeycloakError for a non-2xx token status reaches requestSessionToken subscribers as an
         * error.
         */
        private fun requestToken(
            repository: KeycloakRepository,
            clientId: String,
            authorizationCode: String,
        ) =
            repository.keycloakDatasource.requestSessionToken(
                repository.baseKeycloakUrl,
                clientId,
                authorizationCode
            )
    }
}
