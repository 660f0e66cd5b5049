/*
 * Screen listing the open source libraries used across the engine modules. onCreate sets up the
 * header toolbar and representative banner. The activity binds to the presenter in onStart and
 * unbinds in onStop, so the list reloads each time the screen becomes visible. Results arriving
 * after stop are dropped. The presenter calls showOpenSourceLicenses, which replaces the list's
 * adapter with a new one.
 */
package com.ibm.health.engine.licenses

import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.components.OpenSourceLibraryEntry
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer

public class OpenSourceActivity : BaseEngineActivity(), OpenSourceView, DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Resolved from Dependencies when the activity is constructed.
     */
    private val presenter = Dependencies.licensesPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.engine_settings_information_open_source_licenses_activity)

        findViewById<HuiActionHeaderViewFrame>(R.id.ega_open_source_licenses_header).setupToolbar(this)
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            Dependencies.representativeBannerInfo,
            findViewById<HuiActionHeaderViewFrame>(R.id.ega_open_source_licenses_header)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation finishes the activity; the call still falls through to super for every
            // item.
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showOpenSourceLicenses(list: List<OpenSourceLibraryEntry>) {
        findViewById<RecyclerView>(R.id.ega_open_source_licenses_list).adapter =
            OpenSourceAdapter(this, list)
    }
}
