/*
 * Fills a settings pane with the entry titles and passes clicks to the host, which onAttach
 * requires to implement SettingsPaneHost.
 */
package com.ibm.health.ega.ui.home.settings

import android.content.Context
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ui.settings.SettingsPaneFragment

class TimelineSettingsPane : SettingsPaneFragment() {

    interface SettingsPaneHost {
        fun onMenuItemSelected(entry: TimelineSettingsEntry)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is SettingsPaneHost) error("Parent activity must implement interface SettingsPaneHost")
    }

    override fun provideItems(): List<Int> {
        val allItems = TimelineSettingsEntry.values().toList()
        val excluded = DelegateRegistry.delegate?.excludedSettingsItems().orEmpty()

        // Drops every excluded entry but keeps declaration order, and with no delegate nothing is
        // excluded; for example, excluding EXPORT leaves five title ids.
        return (allItems - excluded).map(TimelineSettingsEntry::stringId)
    }

    override fun onItemClicked(id: Int) {
        (context as? SettingsPaneHost)?.onMenuItemSelected(TimelineSettingsEntry.byStringId(id))
        // The pane is dismissed even when the context is not a host; in that case byStringId is
        // never evaluated.
        dismissSettingsPane()
    }

}
