/*
 * Answers feature, data-pool and insurance-type checks from one shared ToggleConfig kept in a
 * lazily created FeatureConfig. The checks read it through resolveToggleConfig and answer false
 * while no config is stored. useServerConfig stores the server's config only while
 * configIsOverwritten is false, and setLocalConfig just clears that flag.
 */
package com.ibm.health.ega.ui.config

import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.health.ega.ui.EgaModule

/**
 * Provider of the [FeatureConfig].
 */
object EgaFeatureConfigProvider {

    fun checkIfActivated(egaFeature: EgaFeature): Boolean {
        return resolveToggleConfig()?.isFeatureActive(egaFeature) ?: false
    }

    fun checkIfActivated(dataPool: EgaDataPool): Boolean {
        return resolveToggleConfig()?.isDataPoolActive(dataPool) ?: false
    }

    fun checkIfDataPoolSubscriptionIsActivated(): Boolean {
        return resolveToggleConfig()?.dataPoolSubscription ?: false
    }

    /**
     * Only the CLAIMS term goes through resolveToggleConfig; the other two read
     * config.toggleConfig directly, and each term counts only an explicit true.
     */
    fun checkIfDataRequestActivated(): Boolean =
        resolveToggleConfig()?.isFeatureActive(EgaFeature.CLAIMS) == true
                || config.toggleConfig?.isFeatureActive(EgaFeature.PRACTITIONER_CONNECTION) == true
                || config.toggleConfig?.isFeatureActive(EgaFeature.CAREPROVIDERS) == true

    fun checkIfIsPkv() = resolveToggleConfig()?.pkv ?: false

    fun isLocalConfigAllowed() = false

    internal var configIsOverwritten = false

    internal fun setLocalConfig(toggleConfig: ToggleConfig?) {
        configIsOverwritten = false
    }

    fun isConfigOverwritten() = configIsOverwritten

    val config: FeatureConfig by lazy { FeatureConfig() }

    internal fun useServerConfig(toggleConfig: ToggleConfig) {
        if (!configIsOverwritten) {
            config.toggleConfig = toggleConfig
        }
    }

    /**
     * When no config is stored, this asks EgaModule for a re-login with an empty callback, then
     * returns the stored value, which may still be null.
     */
    private fun resolveToggleConfig(): ToggleConfig? {
        if (config.toggleConfig == null) {
            EgaModule.getInstance().triggerReLogin { }
        }
        return config.toggleConfig
    }

    /**
     * Feature config holding the current toggle config
     */
    data class FeatureConfig(
        val multidevice: Boolean = true
    ) {
        internal var toggleConfig: ToggleConfig? = null
    }
}
