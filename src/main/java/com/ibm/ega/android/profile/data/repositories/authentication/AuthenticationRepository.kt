/*
 * Exposes the Keycloak login and token steps by forwarding each call unchanged to
 * KeycloakNetworkDatasource, with no caching, retry or error mapping of its own. The returned
 * Singles are built lazily from Single.just, so no request runs until a caller subscribes, and
 * obtainState takes the value emitted by obtainKeycloakIntermediateRedirect.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope makes every injected consumer share one repository and its one datasource.
 */
@Singleton
class AuthenticationRepository @Inject constructor(
    private val networkDatasource: KeycloakNetworkDatasource
) {
    fun exchangeCodeForToken(authorization: String): Single<SessionToken> =
        networkDatasource.exchangeCodeForToken(authorization)

    fun obtainKeycloakIntermediateRedirect(
        nonce: String,
        hint: String
    ): Single<KeycloakIntermediateRedirectResponse> = networkDatasource.obtainKeycloakIntermediateRedirect(nonce, hint)

    fun obtainState(
        keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse
    ): Single<KeycloakStateResponse> = networkDatasource.obtainState(keycloakIntermediateRedirectResponse)

    fun refreshToken(refreshToken: String): Single<SessionToken> = networkDatasource.refreshToken(refreshToken)
}
