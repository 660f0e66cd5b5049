/*
 * Returns a fresh AuthConfiguration by invoking the injected provider on every fetch.
 */
package com.ibm.health.epa.ui.authconfiguration

class AuthConfigurationService(
    private val provider: () -> AuthConfiguration,
) {

    fun fetchAuthConfiguration(): AuthConfiguration = provider()

}
