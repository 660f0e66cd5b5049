package com.ibm.health.engine.settings

import com.ibm.health.contract.EmbeddedSettingEntry

/**
 * The settings screen: the settings entries of the engine and its modules, and the app version.
 */
interface MainSettingsView {
    fun setVersion(version: String)

    fun showEntries(entries: List<EmbeddedSettingEntry>)
}
