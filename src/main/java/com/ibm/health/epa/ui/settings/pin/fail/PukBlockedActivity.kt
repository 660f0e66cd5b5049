/*
 * Shows the blocked-PUK screen and hands back and close events to a PukBlockedPresenter. The
 * presenter is bound in onStart and unbound in onStop. Outside that window, its view calls do
 * nothing.
 */
package com.ibm.health.epa.ui.settings.pin.fail

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigatorImpl
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame

class PukBlockedActivity : CommonBaseActivity(), PukBlockedView {

    /**
     * Built on first use. The same instance is bound and unbound across every start/stop cycle.
     */
    private val presenter: PukBlockedPresenter by lazy {
        PukBlockedPresenter(EgkNavigatorImpl(this, navigator))
    }

    override fun close() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_settings_puk_blocked)

        findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupToolbar(this)
        findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupHeader {
            presenter.onCloseButtonClicked()
        }

        // Hides the up arrow, so leaving goes through the header close action or back. Both are
        // routed to the presenter.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * super is not called, so the presenter alone decides whether the activity finishes.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onStart() {
        super.onStart()

        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()

        super.onStop()
    }
}
