/*
 * Runs the terms-and-privacy consent screen, where two checkboxes gate a save button and the
 * header close button and back key route through onBackPressed. A TermsConsentPresenter is bound
 * in onStart and unbound in onStop. Checkbox changes are copied into the presenter's flags, and
 * their setters call back into toggleButton. Save asks the presenter to store the consent
 * versions, and on success it calls nextScreen. nextScreen either hands control to the engine's
 * onTermsAccepted callback or shows the core data agreement sheet, and accepting that sheet leads
 * to ShoppingCartConsentActivity.
 */
package com.ibm.health.engine.consents.termsConsent

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.R
import com.ibm.health.engine.consents.commonConsent.CommonConsentBottomSheet
import com.ibm.health.engine.consents.shoppingCartConsent.ShoppingCartConsentActivity
import com.ibm.health.engine.util.LegalLinksSetterDelegateImpl
import com.ibm.health.engineDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.ui.util.getSpanned

class TermsConsentActivity : BaseEngineActivity(), TermsConsentView {
    /**
     * The presenter is built as a property initializer, so it exists from construction and the
     * contractDeps repositories must already be available when the activity is instantiated.
     */
    private val presenter = TermsConsentPresenter(
        contractDeps.consentAcceptanceRepository,
        contractDeps.textRepository,
        SchedulerProvider.default,
        LegalLinksSetterDelegateImpl(SchedulerProvider.default)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.engine_tcc_consent_layout)

        // The close button calls onBackPressed, so it either dismisses a top bottom sheet or
        // raises the logout request, exactly like the back key.
        findViewById<HuiActionHeaderViewFrame>(R.id.agb_consent_header_frame)
            .setupHeader(
                closeButtonAction = { onBackPressed() }
            )
        setupCheckBoxListeners()
        findViewById<MaterialButton>(R.id.agb_consent_save_confirm)
            .setOnClickListener(::onSaveClicked)
    }

    override fun onStart() {
        super.onStart()
        // Binding here runs the presenter's afterBind on every start. If consents were already
        // accepted, that can skip straight past this screen.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun setDataProtectionLink(link: String) {
        findViewById<HuiFsCheckbox>(R.id.agb_consent_check_box_data_privacy)
            .text = R.string.engine_registration_privacy_link.getSpanned(link)
    }

    override fun setAgbLink(link: String) {
        findViewById<HuiFsCheckbox>(R.id.agb_consent_check_box_terms_conditions)
            .text = R.string.engine_registration_terms_conditions_link.getSpanned(link)
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.terms_consent_imprint_link)
            .setLink(getString(R.string.ega_consent_imprint_link), link)
    }

    override fun toggleButton(isEnabled: Boolean) {
        findViewById<MaterialButton>(R.id.agb_consent_save_confirm).isEnabled = isEnabled
    }

    /**
     * Each listener reads the box's current checked state and writes it to the presenter, whose
     * setter then re-evaluates whether the save button is enabled.
     */
    private fun setupCheckBoxListeners() {
        findViewById<HuiFsCheckbox>(R.id.agb_consent_check_box_terms_conditions)
            .setCheckBoxListener {
                presenter.apply {
                    checkBoxTermsConditions = findViewById<HuiFsCheckbox>(
                        R.id.agb_consent_check_box_terms_conditions
                    ).checked
                }
            }

        findViewById<HuiFsCheckbox>(R.id.agb_consent_check_box_data_privacy)
            .setCheckBoxListener {
                presenter.apply {
                    checkBoxDataPrivacy = findViewById<HuiFsCheckbox>(
                        R.id.agb_consent_check_box_data_privacy
                    ).checked
                }
            }
    }

    private fun onSaveClicked(view: View?) {
        presenter.saveTCConsentAgreement()
    }

    override fun openShoppingCartConsent() {
        Intent(this, ShoppingCartConsentActivity::class.java).also {
            startActivity(it)
        }
        // Finishing removes this screen, so going back from the shopping cart consent does not
        // return here.
        finish()
    }

    /**
     * This ticks both views and sets both presenter flags. The second assignment sends
     * toggleButton(true && true), which leaves the save button enabled.
     */
    override fun checkButtons() {
        findViewById<HuiFsCheckbox>(R.id.agb_consent_check_box_terms_conditions).apply {
            checked = true
        }
        findViewById<HuiFsCheckbox>(R.id.agb_consent_check_box_data_privacy).apply {
            checked = true
        }
        presenter.apply {
            checkBoxTermsConditions = true
            checkBoxDataPrivacy = true
        }
    }

    /**
     * With a callback, the activity passes itself to it and finishes. Without one, a core data
     * agreement sheet is built, and only an accepted result opens the shopping cart consent; a
     * declined one leaves this screen in place.
     */
    override fun nextScreen() {
        engineDeps.healthEngine.onTermsAccepted?.let {
            it.invoke(this)
            finish()
        } ?: CommonConsentBottomSheet.newInstance(
            consentType = ConsentTypeContent.CORE_DATA_AGREEMENT
        ) { consentAccepted ->
            if (consentAccepted) openShoppingCartConsent()
        }.also {
            // A sheet is pushed only if none tagged with CommonConsentBottomSheet's class name is
            // present. This keeps repeated nextScreen calls, such as afterBind on each start, from
            // stacking duplicate sheets.
            if (supportFragmentManager.findFragmentByTag(CommonConsentBottomSheet::class.java.name)
                    as CommonConsentBottomSheet? == null
            ) {
                navigator.push(it)
            }
        }
    }

    override fun onBackPressed() {
        // Back goes to the last fragment when it is a HuiBottomSheetFragment; any other case
        // raises the logout request.
        when (val topBottomSheet = supportFragmentManager.fragments.lastOrNull()) {
            is HuiBottomSheetFragment -> topBottomSheet.handleBackPress(supportFragmentManager)
            else -> contractDeps.healthEngine.onAppLogoutRequest(0)
        }
    }
}
