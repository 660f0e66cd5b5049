/*
 * Shows a consent text that the user must tick and confirm before continuing. It acts as the
 * passive view for the presenter, which it binds in onCreate and unbinds in onDestroy. The
 * presenter loads the text and pushes it back through populateConsentText. Ticking the box
 * forwards its state to the presenter, which enables or disables the confirm button through
 * toggleButton. Confirming saves the agreement in the presenter and returns through nextScreen,
 * whose dialog hands control back to the health engine.
 */
package com.ibm.health.engine.consents.shoppingCartConsent

import android.os.Bundle
import android.text.method.LinkMovementMethod
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.engineDeps
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.toSpanned
import kotlinx.android.synthetic.main.engine_shopping_cart_consent_layout.*

internal class ShoppingCartConsentActivity : BaseEngineActivity(), ShoppingCartConsentView {

    // Leaving this screen without consenting is treated as a logout request rather than normal
    // back navigation, and the toolbar and header close buttons route here as well.
    override fun onBackPressed() {
        contractDeps.healthEngine.onAppLogoutRequest(0)
    }

    private val presenter = Dependencies.shoppingCartConsentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.engine_shopping_cart_consent_layout)

        // Stays disabled until populateConsentText runs, so the box cannot be ticked before the
        // presenter has stored the consent version.
        shopping_cart_consent_check_box.isEnabled = false
        shopping_cart_consent_check_box.setCheckBoxListener { presenter.setChecked(shopping_cart_consent_check_box.checked) }
        shopping_cart_consent_save_confirm.setOnClickListener { presenter.saveShoppingCartConsentAgreement() }
        presenter.bind(this)
    }

    override fun onDestroy() {
        presenter.unbind()
        super.onDestroy()
    }

    override fun populateConsentText(html: HtmlContentTransformation) {
        shopping_cart_consent_check_box.isEnabled = true

        shopping_cart_consent_content.text = html.content.toSpanned()
        shopping_cart_consent_content.movementMethod = LinkMovementMethod.getInstance()
        shopping_cart_consent_header_frame.setupToolbar(
            this,
            showHomeAsUp = false,
            closeButtonAction = { onBackPressed() }
        )

        shopping_cart_consent_header_frame.setupHeader(
            html.title,
            closeButtonAction = { onBackPressed() }
        )
    }

    override fun nextScreen() {
        // The dialog is not cancelable, so only its OK button leaves it; that button reports a
        // successful terms result to the engine and then closes this activity.
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.engine_registration_request_send_title,
                messageRes = R.string.engine_registration_request_send_message,
                positiveButtonText = R.string.ega_ok,
                positiveAction = {
                    engineDeps.healthEngine.onTermsFinish(resultOk = true, activity = this)
                    finish()
                },
                isCancelable = false
            )
        )
    }

    override fun setAgbLink(link: String) {
        engine_terms_link.setLink(
            getString(R.string.engine_registration_shopping_agb_link),
            link
        )
    }

    override fun setDataProtectionLink(link: String) {
        engine_data_protection_link.setLink(
            getString(R.string.engine_registration_shopping_datenschutzerklarung_link),
            link
        )
    }

    override fun setLoading(isLoading: Boolean) {
        shopping_cart_consent_header_frame.setLoading(isLoading)
    }

    override fun setVendorInformationLink(link: String) {
        engine_provider_info_link.setLink(
            getString(R.string.engine_registration_shopping_imprint_link),
            link
        )
    }

    override fun toggleButton(isEnabled: Boolean) {
        shopping_cart_consent_save_confirm.isEnabled = isEnabled
    }
}
