/*
 * Static screen that inflates the without-NFC change-PIN layout. It sets up the header toolbar and
 * configures the representative banner in that header. It wires no presenter or listeners, so
 * leaving it depends on the toolbar or the system back action.
 */
package com.ibm.health.epa.ui.settings.pin

import android.os.Bundle
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame

class ChangePinWithoutNfcActivity : CommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_settings_change_pin_without_nfc)
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_change_pin_frameView).setupToolbar(this)
        // The banner is applied to the same header frame that was just given the toolbar, looked
        // up a second time by its id.
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            baseEpaDeps.representativeBannerInfo,
            findViewById<HuiActionHeaderViewFrame>(R.id.epa_change_pin_frameView)
        )
    }

}
