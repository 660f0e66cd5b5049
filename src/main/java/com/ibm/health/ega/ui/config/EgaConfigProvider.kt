package com.ibm.health.ega.ui.config

/**
 * Provide EGA backend configuration.
 *
 * Configuration must be provided using [setConfigProvider]. Otherwise, using this
 * component will throw an [IllegalStateException].
 */
object EgaConfigProvider {

    /**
     * The default lambda returns null, so reading config before setConfigProvider fails the null
     * check with IllegalStateException.
     */
    private var configProvider: () -> EgaBackendConfig? = { null }

    /**
     * Hold the EGA backend configuration.
     *
     * @property environment backend environment to use
     * @property egaOAuthClientConfig OAuth 2.0 client configuration
     */
    data class EgaBackendConfig(val environment: EgaEnvironment, val egaOAuthClientConfig: EgaOAuthClientConfig)

    val config: EgaBackendConfig
        get() = checkNotNull(configProvider()) { "An EgaBackendConfig must be provided" }

    fun setConfigProvider(egaConfigProvide: () -> EgaBackendConfig?) {
        configProvider = egaConfigProvide
    }
}
