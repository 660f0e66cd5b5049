/*
 * Shows a confirmation screen after the PIN change, with a header title and a floating button that
 * finishes the activity. All setup happens once in onCreate.
 */
package com.ibm.health.epa.ui.settings.pin.success

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.fab.EgaFloatingActionButton

/**
 * Tells the user that the new PIN is set; the button closes the screen.
 */
class ChangePinSuccessActivity : CommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_settings_change_pin_success)

        // The views are looked up after setContentView, which must come first or findViewById
        // finds nothing.
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_change_pin_frame_view)
            .setupHeader(title = getString(R.string.epa_settings_change_pin_success_title))
        findViewById<EgaFloatingActionButton>(R.id.epa_settings_change_pin_success_button)
            .setOnClickListener { finish() }
    }
}
