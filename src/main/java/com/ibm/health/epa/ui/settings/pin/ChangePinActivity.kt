/*
 * Screen that starts a PIN change only once NFC is on. Its button asks the presenter, which either
 * navigates straight on or has this activity show a dialog asking to enable NFC. Confirming the
 * dialog opens the system NFC settings for a result. On return the activity reads the adapter
 * state again and lets the presenter navigate only if NFC is now enabled. The presenter is bound
 * in onStart and unbound in onStop, and it reaches this activity only through the ChangePinView
 * calls.
 */
package com.ibm.health.epa.ui.settings.pin

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigatorImpl
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame

class ChangePinActivity : CommonBaseActivity(), ChangePinView {

    /**
     * Created on first use. It wraps this activity and the inherited navigator, so PIN-screen
     * navigation goes through the presenter rather than the activity.
     */
    private val presenter by lazy { ChangePinPresenter(EgkNavigatorImpl(this, navigator)) }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored. The resultCode is not checked, because
        // the settings screen's answer is not relied on; the live adapter state decides.
        when (requestCode) {
            // Only NFC being enabled on return continues to the PIN change screen; otherwise the
            // user stays on this screen.
            NFC_REQUEST_CODE -> if (isNfcEnabled) {
                presenter.onNfcEnabled()
            }
        }
    }

    /**
     * getDefaultAdapter returns null on a device without NFC, so such devices report false here,
     * the same as when NFC is switched off.
     */
    override val isNfcEnabled: Boolean
        get() = NfcAdapter.getDefaultAdapter(this)?.isEnabled == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_settings_change_pin)
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_change_pin_frameView).setupToolbar(this)
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            baseEpaDeps.representativeBannerInfo,
            findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_change_pin_frameView)
        )
        // A click only forwards to the presenter, which picks between navigating and asking for
        // NFC.
        findViewById<MaterialButton>(R.id.epa_settings_change_pin).setOnClickListener { presenter.onChangePinClicked() }
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun openSystemWirelessSettings() {
        // Started for a result so that coming back from the NFC settings lands in onActivityResult
        // with NFC_REQUEST_CODE.
        startActivityForResult(Intent(Settings.ACTION_NFC_SETTINGS), NFC_REQUEST_CODE)
    }

    override fun showEnableNfcDialog() {
        // The dialog's confirm callback goes back through the presenter, which then calls
        // openSystemWirelessSettings.
        showDialog(EpaDialogHelper.getEnableNfcPinDialog({ presenter.onEnableNfcClicked() }))
    }

    private companion object {
        /**
         * The only request code this activity starts or handles.
         */
        const val NFC_REQUEST_CODE = 0
    }

}
