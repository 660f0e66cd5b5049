/*
 * Shows the newest consent text of one type and records the user's acceptance. On each start the
 * fragment reads the type from its arguments, hands it to the presenter and binds. The presenter
 * then loads the text and legal links into this view. Confirming saves the loaded version, after
 * which the presenter calls goToNextScreen. That method closes the sheet and reports true through
 * consentCallback.
 */
package com.ibm.health.engine.consents.commonConsent

import android.content.Context
import android.os.Bundle
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.consent.BaseConsentFragment
import com.ibm.health.ui.errorhandling.SharedErrorHandler

/**
 * Presents the latest available consent of the specified type.
 * For usage as a part of a bottom sheet for data consents, see [CommonConsentBottomSheet]
 */
class CommonConsentFragment : BaseConsentFragment() {
    private val presenter: CommonConsentPresenter = Dependencies.getMasterDataConsentPresenter()

    private var consentGiven = false

    /**
     * Callback that is invoked once the consent was confirmed.
     */
    var consentCallback: ((Boolean) -> Unit)? = null

    companion object {
        const val CONSENT_TYPE_URI = "consentType"
    }

    override fun onStart() {
        super.onStart()
        // The type must be set before bind, because binding starts loading the consent for this
        // type.
        presenter.consentType = getConsentType()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onError(error: Throwable) {
        // Errors go to the shared handler, with closing the sheet passed as the action it may run.
        SharedErrorHandler.onError(childFragmentManager, error, { this.closeBottomSheet() })
    }

    override fun setAgbLink(link: String) {
        bottomLinkLeft.setLink(
            getString(R.string.engine_registration_shopping_agb_link),
            link
        )
    }

    override fun setDataProtectionLink(link: String) {
        bottomLinkMiddle.setLink(
            getString(R.string.engine_registration_shopping_datenschutzerklarung_link),
            link
        )
    }

    override fun setVendorInformationLink(link: String) {
        bottomLinkRight.setLink(
            getString(R.string.engine_registration_shopping_imprint_link),
            link
        )
    }

    override fun onConfirmButtonPressed(context: Context) {
        // This works only after the consent has loaded, since the presenter saves the version that
        // the load stored.
        presenter.saveConsentData()
    }

    override val confirmationText get() = getString(R.string.engine_registration_confirm)
    override val checkboxText get() = getString(R.string.engine_registration_consent_message)

    override fun goToNextScreen() {
        consentGiven = true
        closeBottomSheet()
        // The sheet closes first, so a missing callback throws only after the sheet is gone.
        consentCallback?.invoke(true) ?: error("No consent callback passed in")
    }

    /**
     * This turns the string that CommonConsentBottomSheet stores under "consentType" back into the
     * enum. An unmatched value gives UNKNOWN, and missing arguments or a missing key throw.
     */
    private fun getConsentType(): ConsentTypeContent = arguments?.getString(CONSENT_TYPE_URI)?.let {
        when (it) {
            ConsentTypeContent.EPA_MIGRATION.value -> ConsentTypeContent.EPA_MIGRATION
            ConsentTypeContent.TERMS_AND_CONDITIONS.value -> ConsentTypeContent.TERMS_AND_CONDITIONS
            ConsentTypeContent.DATA_PRIVACY.value -> ConsentTypeContent.DATA_PRIVACY
            ConsentTypeContent.CORE_DATA_AGREEMENT.value -> ConsentTypeContent.CORE_DATA_AGREEMENT
            ConsentTypeContent.REPRESENTATIVE_AGREEMENT.value -> ConsentTypeContent.REPRESENTATIVE_AGREEMENT
            else -> ConsentTypeContent.UNKNOWN
        }
    } ?: throw IllegalStateException("No Consent Content Type was given.")
}
