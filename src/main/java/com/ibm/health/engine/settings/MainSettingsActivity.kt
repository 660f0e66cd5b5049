/*
 * Shows the settings menu: a toolbar, the representative banner, the app version and a list of
 * embedded setting entries. Data comes from the shared MainSettingsPresenter. It is bound in
 * onStart and unbound in onStop, so the entries and version are refilled each time the screen
 * becomes visible. Tapping a row runs that entry's action with this activity.
 */
package com.ibm.health.engine.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.util.addDefaultItemDecoration

class MainSettingsActivity : BaseEngineActivity(), MainSettingsView {

    /**
     * Taken from Dependencies and possibly longer-lived than this activity, which is why onStop
     * drops the reference.
     */
    private val presenter = Dependencies.mainSettingsPresenter
    /**
     * The click callback hands the activity to the entry, so each entry decides what to open.
     */
    private val adapter = MainSettingsAdapter { 
        //item click
        it.action(this) 
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.engine_main_settings_activity)
        (findViewById<HuiActionHeaderViewFrame>(R.id.ega_main_settings_header)).setupToolbar(this)
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            Dependencies.representativeBannerInfo, findViewById<HuiActionHeaderViewFrame>(R.id.ega_main_settings_header))
        setupRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routed through back handling rather than finish(); returning true marks the item
                // as consumed.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupRecyclerView() = findViewById<RecyclerView>(R.id.ega_main_settings_recycler).apply {
        // Qualified because inside apply a bare adapter would mean the RecyclerView's own
        // property.
        adapter = this@MainSettingsActivity.adapter
        addDefaultItemDecoration()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super so the presenter stops calling this view before it is stopped.
        presenter.unbind()
        super.onStop()
    }

    override fun setVersion(version: String) {
        // The version is put into a formatted string resource label.
        findViewById<TextView>(R.id.ega_main_settings_version).text = getString(R.string.engine_settings_menu_version_label_title, version)
    }

    override fun showEntries(entries: List<EmbeddedSettingEntry>) {
        // The adapter's setter refreshes the list.
        adapter.items = entries
    }
}
