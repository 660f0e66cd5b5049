/*
 * Reads and writes the app's feature toggle config through EgaFeatureConfigProvider on behalf of
 * LocalConfigView. Once bound, it sends the view a list of option names with their current state.
 * It then turns the names the user keeps checked back into a ToggleConfig, which is saved as the
 * local override. Option names are the two constants plus the names of the EgaFeature and
 * EgaDataPool values, so the same strings work in both directions.
 */
package com.ibm.health.ega.ui.authentication.login.config

import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

class LocalConfigPresenter : BasePresenter<LocalConfigView>() {

    override fun afterBind(view: LocalConfigView) {
        view.showConfigOptions(loadConfigOptions())
    }

    fun isLocalConfigEnabled(): Boolean {
        return EgaFeatureConfigProvider.isConfigOverwritten()
    }

    fun isLocalConfigAvailable(): Boolean {
        // True when the current config has any toggle config; the fragment uses this to decide
        // whether the reported states or all-on defaults set the switches.
        return EgaFeatureConfigProvider.config.toggleConfig != null
    }

    fun clearLocalConfig() {
        EgaFeatureConfigProvider.setLocalConfig(null)
    }

    fun updateActiveFeatures(activeOptions: List<String>) {
        EgaFeatureConfigProvider.setLocalConfig(buildToggleConfig(activeOptions))
        // Only this path closes the view, and only after the new config is stored.
        view?.finish()
    }

    private fun loadConfigOptions(): List<Pair<String, Boolean>> {
        val remoteConfig = EgaFeatureConfigProvider.config.toggleConfig

        // UNKNOWN is not offered; with no remote toggle config, every option reports false.
        val activeFeatures = EgaFeature.values().filterNot { it == EgaFeature.UNKNOWN }.map {
            Pair(it.name, remoteConfig?.activeFeatures?.contains(it) ?: false)
        }

        val activeDataPools = EgaDataPool.values().filterNot { it == EgaDataPool.UNKNOWN }.map {
            Pair(it.name, remoteConfig?.dataPoolConfigurations?.contains(it) ?: false)
        }

        return mutableListOf(
            Pair(OPTION_PKV, remoteConfig?.pkv ?: false),
            Pair(OPTION_DATA_SUBSCRIPTION, remoteConfig?.dataPoolSubscription ?: false)
        ).plus(activeFeatures).plus(activeDataPools).toList()
    }

    private fun buildToggleConfig(activeOptions: List<String>): ToggleConfig {
        val activeFeatures = mutableListOf<EgaFeature>()
        val activeDataPools = mutableListOf<EgaDataPool>()

        // Walks all enum values, UNKNOWN included, so the resulting lists follow enum order rather
        // than the order of the checked names.
        EgaFeature.values().forEach {
            if (activeOptions.contains(it.name)) {
                activeFeatures.add(it)
            }
        }

        EgaDataPool.values().forEach {
            if (activeOptions.contains(it.name)) {
                activeDataPools.add(it)
            }
        }

        return ToggleConfig(
            Insurance.UNKNOWN,
            activeFeatures,
            activeDataPools,
            activeOptions.contains(OPTION_PKV),
            activeOptions.contains(OPTION_DATA_SUBSCRIPTION)
        )
    }

    companion object {
        const val OPTION_PKV = "PRIVATE_INSURER"
        const val OPTION_DATA_SUBSCRIPTION = "DATA_SUBSCRIPTION"
    }
}
