/*
 * Exchanges an auth code for a session token through the repository, using the client id from the
 * current auth configuration.
 */
package com.ibm.health.epa.ui.login.keycloak.usecase

import com.ibm.health.common.oidc.SessionToken
import com.ibm.health.epa.ui.authconfiguration.AuthConfigurationService
import com.ibm.health.epa.ui.login.keycloak.repository.KeycloakRepository
import io.reactivex.Single

class SignInWithAuthCode(
    private val repository: KeycloakRepository,
    private val authConfigService: AuthConfigurationService
) {
    fun execute(authCode: String): Single<SessionToken> {
        // The configuration is read when execute is called, not on subscription.
        return repository.requestSessionToken(authConfigService.fetchAuthConfiguration().oAuthClientId,
            authCode)
    }
}
