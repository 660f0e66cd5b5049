/*
 * Shows one consent document and returns the user's acceptance to the launching screen. onCreate
 * maps the intent's type string to a ConsentTypeContent, wires the checkbox and confirm button to
 * the presenter from Dependencies, then binds it. The presenter calls back with
 * populateConsentText once the text loads, which unlocks the checkbox, and with toggleButton as
 * the checkbox changes. Confirming makes the presenter save the version and call onConsentGranted,
 * which puts the version and any action_uri into an OK result and finishes. Pressing back requests
 * logout instead of returning.
 */
package com.ibm.health.engine.consents.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.errorhandling.CriticalException
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.toSpanned

class ConsentActivity : BaseEngineActivity(), CommonConsentView {

    /**
     * Set in onCreate from the intent; onCreate throws before any use if the extra is missing or
     * unrecognised.
     */
    lateinit var consentType: ConsentTypeContent

    /**
     * Resolved lazily on first access in onCreate; the same instance is later unbound in
     * onDestroy.
     */
    val presenter by lazy { Dependencies.consentPresenter }

    override fun setLoading(isLoading: Boolean) {
        findViewById<HuiActionHeaderViewFrame>(R.id.common_consent_header_frame).setLoading(isLoading)
    }

    /**
     * Back never closes the screen normally; it asks the engine to log out, passing 0.
     */
    override fun onBackPressed() = contractDeps.healthEngine.onAppLogoutRequest(0)

    override fun onConsentGranted(consentVersion: String) {
        val data = Intent().apply {
            // action_uri is copied only when the launching intent carried one, so the caller gets
            // it back unchanged alongside the version.
            if (intent.getStringExtra("action_uri") != null) {
                putExtra("action_uri", intent.getStringExtra("action_uri"))
            }
            putExtra("consent_version", consentVersion)
        }

        // RESULT_OK plus the version tells the caller which consent version was accepted.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.engine_common_consent_layout)

        // Example: a string equal to DATA_PRIVACY.value maps to DATA_PRIVACY; any other unmatched
        // string maps to UNKNOWN, and a missing extra throws at once.
        intent.getStringExtra(CONSENT_TYPE_BUNDLE_KEY)?.let {
            consentType = when (it) {
                ConsentTypeContent.EPA_MIGRATION.value -> ConsentTypeContent.EPA_MIGRATION
                ConsentTypeContent.TERMS_AND_CONDITIONS.value -> ConsentTypeContent.TERMS_AND_CONDITIONS
                ConsentTypeContent.DATA_PRIVACY.value -> ConsentTypeContent.DATA_PRIVACY
                else -> ConsentTypeContent.UNKNOWN
            }
        } ?: run {
            throw IllegalArgumentException("No Consent Type passed in")
        }

        // Rejecting UNKNOWN here means the presenter only receives one of the three supported
        // types.
        if (consentType == ConsentTypeContent.UNKNOWN) {
            throw IllegalArgumentException("Consent Type Content ${ConsentTypeContent.UNKNOWN} is currently not supported")
        }

        findViewById<HuiFsCheckbox>(R.id.common_consent_check_box).apply {
            // Disabled until populateConsentText runs, so the user cannot agree before the text is
            // shown.
            isEnabled = false
            // Each change re-reads the checkbox and pushes its state to the presenter, whose
            // setter enables or disables the confirm button.
            setCheckBoxListener { presenter.isChecked = this@ConsentActivity.findViewById<HuiFsCheckbox>(R.id.common_consent_check_box).checked }
        }

        findViewById<MaterialButton>(R.id.common_consent_save_confirm).setOnClickListener {
            presenter.consentGranted()
        }

        // Must be assigned before bind, because the presenter reads its lateinit consentType when
        // it loads the text after binding.
        presenter.consentType = consentType
        presenter.bind(this)
    }

    override fun onDestroy() {
        // Pairs with bind in onCreate; it runs before super.onDestroy.
        presenter.unbind()
        super.onDestroy()
    }

    override fun onError(error: Throwable) {
        // Every error, whatever its kind, is wrapped as a CriticalException before the shared
        // handler gets it.
        SharedErrorHandler.onError(supportFragmentManager, CriticalException(error))
    }

    override fun populateConsentText(html: HtmlContentTransformation) {

        // Enabling the checkbox here ties agreement to the text having loaded; LinkMovementMethod
        // makes links inside the spanned HTML tappable.
        findViewById<HuiFsCheckbox>(R.id.common_consent_check_box).isEnabled = true
        findViewById<TextView>(R.id.common_consent_content).apply {
            text = html.content.toSpanned()
            movementMethod = LinkMovementMethod.getInstance()
        }

        val consentTitle = html.title

        findViewById<HuiActionHeaderViewFrame>(R.id.common_consent_header_frame).apply {
            // Toolbar navigation and the header close action both route to onBackPressed, and so
            // to the logout request.
            setupToolbar(this@ConsentActivity, showHomeAsUp = false) { onBackPressed() }
            setupHeader(consentTitle, closeButtonAction = { onBackPressed() })
        }
    }

    override fun setAgbLink(link: String) {
        // Each link setter pairs a localized label string with the URL it is given.
        findViewById<HuiTextViewWebLink>(R.id.engine_terms_link).setLink(
            twineString = getString(R.string.engine_registration_shopping_agb_link),
            link = link
        )

    }

    override fun setDataProtectionLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.engine_data_protection_link).setLink(
            twineString = getString(R.string.engine_registration_shopping_datenschutzerklarung_link),
            link = link
        )
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.engine_provider_info_link).setLink(
            twineString = getString(R.string.engine_registration_shopping_imprint_link),
            link = link
        )
    }

    override fun toggleButton(isEnabled: Boolean) {
        // Called from the presenter's isChecked setter, so the confirm button follows the checkbox
        // state.
        findViewById<MaterialButton>(R.id.common_consent_save_confirm).isEnabled = isEnabled
    }

    companion object {
        /**
         * Intent extra key whose string value must equal the value of one of the supported
         * ConsentTypeContent entries.
         */
        const val CONSENT_TYPE_BUNDLE_KEY = "CONSENT_ACTIVITY_TYPE_BUNDLE_KEY"
    }
}
