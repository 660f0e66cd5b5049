/*
 * Declares the authentication steps of an OpenID Connect login, plus queries about the stored key
 * material.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface EgaAuthenticationInteractor {

    fun connectFlowConfig(): Observable<OidcFlowConfig>

    /**
     * This method and the next two form the older multi-step path; their deprecation points to
     * prepareOidcFlow.
     */
    @Deprecated("use prepareOidcFlow")
    fun storeOidcConfiguration(oidcFlowConfig: OidcFlowConfig)

    @Deprecated("use prepareOidcFlow")
    fun obtainKeycloakIntermediateRedirect(nonce: String, hint: String = "tkoauth"): Single<KeycloakIntermediateRedirectResponse>

    @Deprecated("use prepareOidcFlow")
    fun obtainState(keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse): Single<KeycloakStateResponse>

    /**
     * Builds the flow configuration in one call from an authorization code, the server base URL,
     * the client id and a customer tag.
     */
    fun prepareOidcFlow(authorizationCode: String, keycloakBaseUrl: String, oAuthClientId: String, customerTag: String): Single<OidcFlowConfig>

    /**
     * A RequiredAction emitted here is the input type of requiredActionFlowCompleted, which again
     * yields a flow configuration.
     */
    fun oidcFlowCompleted(result: OidcFlowResult): Maybe<RequiredAction>

    fun requiredActionFlowCompleted(requiredAction: RequiredAction): Single<OidcFlowConfig>

    fun getKeyInformation(): Maybe<KeyInformation>

    fun isKeyPairPresent(): Single<Boolean>
}
