/*
 * Describes what the host app supplies to the container: both module configs are required, while
 * every other setting has a default (no migration flow, onboarding shown, empty domain whitelist,
 * no tooltips, combined navigators). The default tab order is built lazily, once, on first use.
 */
package com.ibm.health.container.combined

import com.ibm.health.contract.navigation.HealthContractNavigators
import com.ibm.health.contract.tabs.FeatureTab
import com.ibm.health.ega.ui.EgaConfig
import com.ibm.health.ega.ui.EgaFeatureTab
import com.ibm.health.epa.ui.EpaConfig
import com.ibm.health.epa.ui.EpaFeatureTab

interface HealthContainerConfig {

    val egaConfig: EgaConfig

    val epaConfig: EpaConfig

    val displayEpaMigrationFlow: Boolean get() = false

    val displayOnBoardingFlow: Boolean get() = true

    val domainWhitelist: Set<String> get() = emptySet()

    fun healthContractNavigators(): HealthContractNavigators = CombinedHealthContractNavigators()

    val showOnBoardingToolTips: Boolean get() = false

    val tabOrdering: List<FeatureTab>
        get() = DEFAULT_TAB_ORDERING

    companion object {

        private val firstTabsLazy = lazy {
            listOf<EgaFeatureTab>(EgaFeatureTab.ALL)
        }

        private val firstTabs: List<FeatureTab>
            get() = firstTabsLazy.value

        private val defaultTabOrderingLazy = lazy {
            // The result is EgaFeatureTab.ALL first, then every EPA tab in enum order, then the
            // remaining EGA tabs; subtracting firstTabs keeps ALL from appearing twice.
            firstTabs + EpaFeatureTab.values().toList() + (EgaFeatureTab.values().toList() - firstTabs)
        }
        val DEFAULT_TAB_ORDERING: List<FeatureTab> get() = defaultTabOrderingLazy.value
    }
}
