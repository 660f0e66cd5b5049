/*
 * Builds the OpenID Connect authorization URL for the Keycloak login form and hands code exchange
 * to the wrapped authentication interactor. Both methods use the same base URL, client id and
 * identity provider tag, so the login form and the later code exchange target one client.
 */
package com.ibm.health.ega.ui.authentication.interactor

import com.ibm.ega.android.common.util.notNullOrThrow
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.security.SecureRandom

class ConfiguredAuthenticationInteractor(
    private val authenticationInteractor: EgaAuthenticationInteractor,
    private val keycloakBaseUrl: String,
    private val oAuthClientConfig: EgaOAuthClientConfig
) {

    fun getConfigForKeycloakLoginForm(): Single<OidcFlowConfig> {
        // A new nonce is made on every call and used twice, as the nonce query parameter and as a
        // config field, so the two always match.
        val nonce = SecureRandom().nextLong().toString()
        val config = OidcFlowConfig(
            keycloakUrlBuilder(keycloakBaseUrl)
                .addPathSegment("protocol")
                .addPathSegment("openid-connect")
                .addPathSegment("auth")
                .addQueryParameter("client_id", oAuthClientConfig.oAuthClientId)
                .addQueryParameter("redirect_uri", "ega://login")
                .addQueryParameter("response_type", "code")
                .addQueryParameter("scope", "openid")
                .addQueryParameter("nonce", nonce)
                .build().toString(),
            nonce,
            emptyList(),
            oAuthClientConfig.identityProviderTag
        )

        // The config is stored only when a subscriber receives it, not when this method returns.
        return Single.just(
            config
        ).doOnEvent { config, _ ->
            storeConfiguration(config)
        }
    }

    private fun storeConfiguration(config: OidcFlowConfig) {
        authenticationInteractor.storeOidcConfiguration(config)
    }

    fun prepareOidcFlow(authorizationCode: String): Single<OidcFlowConfig> =
        authenticationInteractor.prepareOidcFlow(
            authorizationCode, keycloakBaseUrl, oAuthClientConfig.oAuthClientId, oAuthClientConfig.identityProviderTag
        )

    /**
     * An unparsable base URL fails here, synchronously while the URL is being built, rather than
     * as an error on the returned Single.
     */
    private fun keycloakUrlBuilder(baseUrl: String) =
        baseUrl.toHttpUrlOrNull().notNullOrThrow("URL $baseUrl seems to be malformed").newBuilder()
}
