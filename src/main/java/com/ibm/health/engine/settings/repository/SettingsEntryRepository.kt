/*
 * Builds the settings menu from each embedded module's entries in module order, followed by engine
 * entries for termination, data export, legal information and help. The termination and data
 * export entries are dropped whenever representative login is active. The login flag is read at
 * the moment list() is called. Nothing is cached, so each call reflects the current module list
 * and login state.
 */
package com.ibm.health.engine.settings.repository

import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.IBMHealthEngine
import com.ibm.health.engine.R
import com.ibm.health.engine.settings.dataexport.DataExportActivityNav
import com.ibm.health.engine.settings.help.HelpActivityNav
import com.ibm.health.engine.settings.legal.LegalInformationActivityNav

/**
 * Contains all common setting entries to be shown in the common setting screen
 */
class SettingsEntryRepository {

    /**
     * Collects all setting entries from embedded module list and combines them with engine
     * entries.
     * @return A complete, ordered list of EmbeddedSettingEntry
     */
    fun list(): List<EmbeddedSettingEntry> {
        // The fold concatenates every module's settingEntries into one mutable list, which stays
        // empty when there are no modules.
        val embeddedEntries = IBMHealthEngine.getInstance().embeddedModules.value.fold(
            mutableListOf<EmbeddedSettingEntry>()
        ) { acc, embeddedModule ->
            acc.addAll(embeddedModule.settingEntries)
            acc
        }

        // takeUnless yields null when the login flag is true, and filterNotNull removes those
        // nulls. For example, under representative login only the info and help entries follow the
        // embedded entries.
        return embeddedEntries + listOf(
            EmbeddedSettingEntry.createIntentEntry(
                stringId = R.string.engine_settings_termination_section_title,
                iconResId = R.drawable.engine_ic_settings_contract,
                creator = { activity -> contractDeps.terminationModule.startTermination(activity) }
            ).takeUnless { contractDeps.representativeLoginRepository.isRepresentativeLogin.value },
            EmbeddedSettingEntry(
                stringId = R.string.engine_data_export_title,
                iconResId = R.drawable.ega_ic_settings_data_export,
                action = { activity -> activity.startActivity(DataExportActivityNav()) }
            ).takeUnless { contractDeps.representativeLoginRepository.isRepresentativeLogin.value },
            EmbeddedSettingEntry(
                stringId = R.string.engine_settings_info_title,
                iconResId = R.drawable.ega_ic_settings_info,
                action = { activity -> activity.startActivity(LegalInformationActivityNav()) }
            ),
            EmbeddedSettingEntry(
                stringId = R.string.engine_settings_help_section_title,
                iconResId = R.drawable.ega_ic_settings_help,
                action = { activity -> activity.startActivity(HelpActivityNav()) }
            )
        ).filterNotNull()
    }
}
