package com.ibm.health.ega.ui.config

import java.io.Serializable

/**
 * Configuration that is used to configure the local user login.
 * @property egaOAuthClientConfig: Is used to validate requests to the backend
 * @property environment: EgaEnvironment client can run in
 * @property useDefaultKeyPair: Use the default keypair
 * @property useKeycloakLogin: Use the keycloak login
 */
data class AuthenticationConfig(
        val egaOAuthClientConfig: EgaOAuthClientConfig,
        val environment: EgaEnvironment,
        val useDefaultKeyPair: Boolean = false,
        val useKeycloakLogin: Boolean = false
) : Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds. Change it only
     * when a change breaks compatibility.
     */
    companion object {
        const val serialVersionUID = 1L
    }
}
