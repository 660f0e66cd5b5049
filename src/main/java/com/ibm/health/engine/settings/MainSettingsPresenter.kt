/*
 * Gives a bound view the repository's entries and the engine version once, at bind time, and keeps
 * the view only until unbind.
 */
package com.ibm.health.engine.settings

import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.settings.repository.SettingsEntryRepository

class MainSettingsPresenter(
    private val repository: SettingsEntryRepository,
) {
    private var view: MainSettingsView? = null

    fun bind(view: MainSettingsView) {
        this.view = view
        view.showEntries(repository.list())
        view.setVersion(contractDeps.healthEngine.version)
    }

    fun unbind() {
        view = null
    }
}
