/*
 * Prepares an OIDC flow in two steps: it first obtains an auth code from the auth service and then
 * hands that code, together with the configured client id and identity provider tag, to the
 * repository. The second step runs only after the first Single succeeds.
 */
package com.ibm.health.epa.ui.login.keycloak.usecase

import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.epa.ui.authconfiguration.AuthConfigurationService
import com.ibm.health.epa.ui.login.keycloak.repository.KeycloakRepository
import com.ibm.health.epa.ui.login.keycloak.repository.OidcFlowConfig
import io.reactivex.Single

class PrepareOidcFlowUseCase(
    private val repository: KeycloakRepository,
    private val authService: AuthService,
    private val authConfigService: AuthConfigurationService
) {

    fun execute(): Single<OidcFlowConfig> {
        // An error from requestAuthCode ends the chain before the repository is called.
        return authService.requestAuthCode("epa")
            .flatMap { authCode -> prepareOidcFlow(authCode) }
    }

    private fun prepareOidcFlow(authCode: String): Single<OidcFlowConfig> {
        // The configuration is fetched inside the flatMap, so it is read again for each
        // subscription once a code has arrived.
        val configuration = authConfigService.fetchAuthConfiguration()

        return repository.prepareOidc(configuration.oAuthClientId, configuration.identiyProviderTag, authCode)
    }
}
