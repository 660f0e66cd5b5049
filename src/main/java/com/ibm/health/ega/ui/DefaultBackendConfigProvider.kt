/*
 * Fallback backend config built on every call: the DEV environment with the empty OAuth client
 * config, used when init gets no configuration service.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig

internal object DefaultBackendConfigProvider : () -> EgaConfigProvider.EgaBackendConfig {
    override fun invoke() =
        EgaConfigProvider.EgaBackendConfig(EgaEnvironment.DEV, EgaOAuthClientConfig.empty)
}
