/*
 * Shows a screen offering to restart login, with three legal links and a header whose back action
 * logs out. The presenter is bound from onStart to onStop. While bound, it pushes link URLs into
 * the setAgbLink, setDataProtectionLink and setVendorInformationLink callbacks. The continue
 * button hands control to the presenter, which starts login again.
 */
package com.ibm.health.epa.ui.login.deviceunknown

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.links.CommonLinksView

class DeviceUnknownActivity : CommonBaseActivity(), CommonLinksView {

    /**
     * Created on first use, either in onStart or on a button click, and then reused across every
     * bind and unbind cycle.
     */
    private val presenterLazy by lazy { DeviceUnknownPresenter(baseEpaDeps.legalLinksSetterDelegate()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_device_unknown)
        // The same frame view is looked up twice: once to install the toolbar, and once to set a
        // header action that goes to onBackPressed.
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_device_unknown_frame_view).setupToolbar(this)
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_device_unknown_frame_view).setupHeader {
            onBackPressed()
        }
        findViewById<MaterialButton>(R.id.epa_device_unknown_button_continue).setOnClickListener { onContinueButtonClick(it) }
        // With home-as-up turned off, the toolbar shows no up arrow, so leaving the screen goes
        // through the header action or the system back button.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private fun onContinueButtonClick(view: View) {
        presenterLazy.onContinueClicked()
    }

    override fun onStart() {
        super.onStart()
        // Binding runs the presenter's afterBind, which loads the legal links and calls the three
        // link setters below.
        presenterLazy.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop ends the link subscription that afterBind registered with
        // disposeOnUnbind.
        presenterLazy.unbind()
        super.onStop()
    }

    override fun onBackPressed() {
        // Back does not finish the activity. It asks the module to publish a logout-or-fail event
        // with the argument 0.
        BaseEpaModule.instance.publishLogoutOrFail(0)
    }

    /**
     * Each setter pairs a fixed label string resource with the URL supplied by the presenter's
     * setLegalLinks.
     */
    override fun setAgbLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.epa_hui_terms_link).setLink(getString(R.string.epa_hui_procedure_terms_and_conditions_link), link)
    }

    override fun setDataProtectionLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.epa_hui_data_protection_link).setLink(getString(R.string.epa_hui_procedure_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.epa_hui_imprint_link).setLink(getString(R.string.epa_hui_procedure_imprint_link), link)
    }
}
