/*
 * Defines the settings menu entries, each tied to its title string resource, in the order the pane
 * lists them. byStringId maps a resource id back to the first matching entry and throws
 * IllegalStateException when none matches.
 */
package com.ibm.health.ega.ui.home.settings

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R

enum class TimelineSettingsEntry constructor(
    @StringRes val stringId: Int
) {
    PROFILE(R.string.ega_settings_profile_title),
    NOTIFICATION(R.string.ega_settings_notification_title),
    CONTRACT(R.string.ega_settings_contract_title),
    EXPORT(R.string.ega_settings_export_title),
    INFO(R.string.ega_settings_info_title),
    HELP(R.string.ega_settings_help_section_title),
    ;

    companion object {
        fun byStringId(@StringRes stringId: Int): TimelineSettingsEntry = values()
            .find { it.stringId == stringId }
            ?: error("stringId: $stringId was not found")
    }

}
