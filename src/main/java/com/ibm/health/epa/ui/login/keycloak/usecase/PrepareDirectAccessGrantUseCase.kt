/*
 * Builds the configuration for a direct access grant web flow by reading the auth configuration
 * and passing its client id and identity provider tag to the repository. The configuration is read
 * once, when execute is called, and the repository's Single is returned unchanged.
 */
package com.ibm.health.epa.ui.login.keycloak.usecase

import com.ibm.health.epa.ui.authconfiguration.AuthConfiguration
import com.ibm.health.epa.ui.authconfiguration.AuthConfigurationService
import com.ibm.health.epa.ui.login.keycloak.repository.KeycloakRepository
import com.ibm.health.epa.ui.login.keycloak.repository.OidcFlowConfig
import io.reactivex.Single

class PrepareDirectAccessGrantUseCase(
    private val repository: KeycloakRepository,
    private val authConfigService: AuthConfigurationService
) {

    fun execute(): Single<OidcFlowConfig> {
        // Single.just evaluates its argument at once, so the configuration is fetched when execute
        // runs, not when the Single is subscribed, and a failure there throws directly to the
        // caller.
        return Single.just(authConfigService.fetchAuthConfiguration())
            .flatMap { config -> prepareGrantFlow(config) }
    }

    private fun prepareGrantFlow(configuration: AuthConfiguration): Single<OidcFlowConfig> {
        return repository.prepareDirectAccessGrantWebFlow(
            configuration.oAuthClientId,
            configuration.identiyProviderTag
        )
    }
}
