/*
 * Shows the intro screen of the create-new-key recovery flow and passes its outcome back to the
 * caller. A presenter is created lazily, bound in onStart and unbound in onStop. While it is
 * bound, its afterBind hands this activity to setLegalLinks, and the three set...Link methods fill
 * the legal link views. Tapping the enter-key button asks the presenter for a warning alert, whose
 * positive action calls goToKeyGenerateScreen. The key generation screen is started for a result,
 * and whatever it returns becomes this activity's result before it finishes.
 */
package com.ibm.health.ega.ui.authentication.recovery.newkey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.BaseRegistrationActivity
import com.ibm.health.ega.ui.authentication.requiredactions.key.generate.RegistrationKeyGenerateActivity
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiTextViewWebLink

/**
 * Activity displaying the intro screen of the "create new key" authentication recovery flow
 */
internal class RegistrationRecoveryNewKeyActivity : BaseRegistrationActivity(), RegistrationRecoveryNewKeyView {

    /**
     * Lazy, so the presenter and its legal links delegate from getEgaDeps() are first built when
     * onStart binds them.
     */
    private val loadingDialogManager by lazy {
        RegistrationRecoveryNewKeyPresenter(getEgaDeps().legalLinksSetterDelegate())
    }

    companion object {
        /**
         * Creates an [Intent] to launch this key recovery new key activity.
         *
         * @param context A [Context] used to create the [Intent]
         *
         * @return A [Intent] to be used to launch this key recovery new key activity
         */
        fun createIntent(context: Context): Intent =
            Intent(context, RegistrationRecoveryNewKeyActivity::class.java)

        /**
         * Handle the click event on the "Enter key" button
         */
        private fun onEnterKeyClicked(activity: RegistrationRecoveryNewKeyActivity, view: View) {
            // Goes through the presenter rather than straight to navigation, so the user must
            // confirm the warning alert first. If the presenter is unbound, its null view drops
            // the request.
            activity.loadingDialogManager.onCreateNewKey()
        }
    }

    private fun showHealthHelp() {
        contractDeps.healthEngine.showHelp(this)
    }

    override fun goToKeyGenerateScreen() {
        // Request code 2 is sent, but onActivityResult handles every request code the same way.
        startActivityForResult(
            RegistrationKeyGenerateActivity.createIntent(applicationContext).apply {
                // Sets the recovery flag on the intent before launch, so the generate screen is
                // opened in recovery mode.
                RegistrationKeyGenerateActivity.setRecoveryMode(this, true)
            },
            2
        )
    }

    /**
     * Any returned result, including a cancel and whatever the request code, is copied unchanged
     * to this activity's caller. The screen then closes, so the caller sees the outcome of the
     * generate screen directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

    /**
     * Receives the link from the view contract; the label comes from a string resource and is
     * attached together with the link through HuiTextViewWebLink.setLink.
     */
    override fun setDataProtectionLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_data_protection_link).setLink(
                twineString = getString(R.string.ega_hui_common_data_protection_link),
                link = link
        )
    }

    override fun setAgbLink(link: String) {
        // orHealthConnectText picks one of the two given resource ids; the provider link and the
        // warning text below are chosen the same way.
        findViewById<HuiTextViewWebLink>(R.id.ega_terms_link).setLink(
                twineString = getString(orHealthConnectText(R.string.ega_hui_common_terms_and_conditions_link, R.string.ega_common_terms_and_conditions_link_2021)),
                link = link
        )
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.ega_provider_info_link).setLink(
                twineString = getString(orHealthConnectText(R.string.ega_common_provider_info_link, R.string.ega_common_provider_info_link_2021)),
                link = link
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_registration_recovery_new_key_activity)

        // Wires the toolbar to this activity; the header close button finishes without setting a
        // result.
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_registration_recovery_new_key_header_new).run {
            setupToolbar(this@RegistrationRecoveryNewKeyActivity)
            setupHeader(
                closeButtonAction = {
                    finish()
                }
            )
        }

        findViewById<MaterialButton>(R.id.ega_registration_recovery_enter_key_new).setOnClickListener {
            onEnterKeyClicked(this, it)
        }

        findViewById<TextView>(R.id.ega_registration_recovery_warning_text_new).setText(
            getString(orHealthConnectText(R.string.ega_registration_new_key_warning, R.string.ega_registration_new_key_warning_2021))
        )
    }

    /**
     * Only the help menu item is consumed here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.help) {
            showHealthHelp()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun onStart() {
        super.onStart()
        loadingDialogManager.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops presenter calls to this view once it is no longer
        // visible.
        loadingDialogManager.unbind()
        super.onStop()
    }
}
