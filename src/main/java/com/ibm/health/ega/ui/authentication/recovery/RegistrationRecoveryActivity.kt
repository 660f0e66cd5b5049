/*
 * Key recovery screen where the user enters an existing key or starts creating a new one. Button
 * clicks and the help menu item go to RegistrationRecoveryPresenter, which calls back through
 * RegistrationRecoveryView to fill links, open the options sheet, show a dialog or start the
 * new-key activity. The presenter is bound in onStart and unbound in onStop, so callbacks arrive
 * only while the activity is started.
 */
package com.ibm.health.ega.ui.authentication.recovery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.components.DialogBus
import com.ibm.health.contract.components.DialogDistributor
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.newkey.RegistrationRecoveryNewKeyActivity
import com.ibm.health.ega.ui.authentication.recovery.options.HuiRecoveryBottomSheet
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheet
import com.ibm.health.ui.dialog.DialogView

/**
 * Key recovery screen.
 *
 * <ul>
 * <li>Enter Key: shows the options to enter an existing user key.</li>
 * <li>Forgot Key: starts the creation of a new key</li>
 * </ul>
 * **/
internal class RegistrationRecoveryActivity :
    BaseRegistrationActivity(),
    RegistrationRecoveryView,
    DialogView,
    DialogDistributor by DialogBus() {

    /**
     * Built lazily on first access, which is the first onStart.
     */
    private val presenter by lazy {
        val featureConfig = egaDeps.app.egaFeatureConfigProviderConfig
        val legalLinksSetterDelegate = egaDeps.legalLinksSetterDelegate()
        RegistrationRecoveryPresenter(featureConfig, contractDeps.textRepository, legalLinksSetterDelegate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_hui_registration_recovery_activity)
        // The title comes from one of two string resources, chosen by orHealthConnectText.
        findViewById<TextView>(R.id.ega_registration_key_entry_information_title).text =
            getString(orHealthConnectText(R.string.ega_registration_key_entry_information_title, R.string.ega_registration_key_entry_information_title_2021))

        setupHeader()
        findViewById<MaterialButton>(R.id.ega_hui_registration_recovery_enter_key)
            .setOnClickListener { this.onEnterKeyClicked(it) }
        findViewById<MaterialButton>(R.id.ega_hui_registration_recovery_forgot_key)
            .setOnClickListener { this.onForgotKeyClicked(it) }
    }

    override fun onStart() {
        super.onStart()

        // While bound, the presenter sets the FAQ link and requests the legal links through this
        // view.
        presenter.bind(this)
    }

    override fun onStop() {

        // Unbinding here pairs with the bind in onStart, so each start/stop cycle has one bind and
        // one unbind.
        presenter.unbind()

        super.onStop()
    }

    private fun setupHeader() {
        this.findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_registration_recovery_header)
            .setupToolbar(this, false) { finish() }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // super.onBackPressed is never called, hence the suppression; if no sheet consumes back,
        // leaving goes through EgaModule.publishLogoutOrFail instead of a plain finish.
        if (!handleSheetBackPress()) {
            EgaModule.getInstance().publishLogoutOrFail(0)
        }
    }

    /**
     * Handle the bottom sheet back pressed
     *
     * @return true if the sheet has handled the back, false if not
     */
    private fun handleSheetBackPress(): Boolean {
        // Any attached fragment is treated as a HuiBottomSheet, and the last one in the list
        // decides whether it consumes back.
        return if (supportFragmentManager.fragments.size > 0) {
            (supportFragmentManager.fragments.last() as HuiBottomSheet).handleBackPress(supportFragmentManager)
        } else {
            false
        }
    }

    private fun onForgotKeyClicked(view: View) {
        presenter.onForgotKey()
    }

    private fun onEnterKeyClicked(view: View) {
        presenter.onEnterKey()
    }

    override fun navigateToNewKeyScreen() {
        // NEW_KEY_REQUEST_CODE lets onActivityResult tell this child's result apart.
        startActivityForResult(RegistrationRecoveryNewKeyActivity.createIntent(this), NEW_KEY_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // setResult of the child activity to the parent
        if (requestCode == NEW_KEY_REQUEST_CODE) {
            // The child's result code is forwarded to whoever started this activity, even when the
            // child returned no data.
            setResult(resultCode)

            if (data != null) {
                // Only a result carrying a data Intent closes this screen; with null data, such as
                // a plain back from the child, the user stays here.
                finish()
            }
        }
    }

    override fun openLink(title: Int, url: String) {
        contractDeps.healthEngine.showWebView(this, title, url)
    }

    override fun setAgbLink(link: String) {
        // The terms and vendor link labels choose between two strings via orHealthConnectText,
        // while data protection and FAQ use fixed strings.
        findViewById<HuiTextViewWebLink>(R.id.ega_terms_link).setLink(
            getString(
                orHealthConnectText(R.string.ega_hui_common_terms_and_conditions_link, R.string.ega_common_terms_and_conditions_link_2021)
            ), link
        )
    }

    override fun setDataProtectionLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_data_protection_link).setLink(getString(R.string.ega_hui_common_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_provider_info_link).setLink(
            getString(
                orHealthConnectText(R.string.ega_common_provider_info_link, R.string.ega_common_provider_info_link_2021)
            ), link
        )
    }

    override fun setFaqLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_hui_registration_recovery_help_link)
            .setLink(getString(R.string.ega_registration_enter_key_info_label), link)
    }

    override fun showSecurityKeyOptions() {
        // The pushed sheet later gets first chance at back presses in handleSheetBackPress.
        navigator.push(HuiRecoveryBottomSheet())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here, yet every item still goes to super, whose result is
        // returned.
        if (item.itemId == R.id.help) {
            presenter.onHelpClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val NEW_KEY_REQUEST_CODE = 2

        /**
         * Explicit Intent with no extras; start it for a result to receive the forwarded new-key
         * result.
         */
        fun createIntent(context: Context): Intent = Intent(context, RegistrationRecoveryActivity::class.java)
    }
}
