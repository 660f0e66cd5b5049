/*
 * Pairs a tab's title and FeatureTab identifier with a factory; createTab runs the factory and
 * passes the result the identifier through onInstantiate before returning it.
 */
package com.ibm.health.contract

import androidx.annotation.StringRes

import com.ibm.health.contract.tabs.FeatureTab

class EmbeddedTabEntry(
    @StringRes val titleStringRes: Int,
    val identifier: FeatureTab,
    private val tabCreator: () -> EmbeddedTab
) {
    /**
     * Creates the instance of a tab
     */
    fun createTab(): EmbeddedTab = tabCreator().also { it.onInstantiate(identifier) }
}
