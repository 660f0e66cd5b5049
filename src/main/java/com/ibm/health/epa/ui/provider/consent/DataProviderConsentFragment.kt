/*
 * Shows the consent text for one ConsentTypeContent inside the consent bottom sheet and relays the
 * outcome. The sheet must set type and callback before the fragment starts, since onStart binds
 * the lazily built presenter, which reads type. A granted consent ends in goToNextScreen calling
 * callback.onConsentAccepted. Pressing confirm asks the presenter to grant the consent, and errors
 * go to the shared error handler.
 */
package com.ibm.health.epa.ui.provider.consent

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.consent.BaseConsentFragment
import com.ibm.health.ui.errorhandling.SharedErrorHandler

class DataProviderConsentFragment : BaseConsentFragment() {

    lateinit var callback: ConsentCallback

    lateinit var type: ConsentTypeContent

    /**
     * Built on first use in onStart, so type must already be set by then; the same presenter is
     * bound again on each later start.
     */
    private val presenter by lazy {
        DataProviderConsentPresenter(
            contractDeps.textRepository,
            baseEpaDeps.consentRepository(),
            baseEpaDeps.schedulerProvider(),
            baseEpaDeps.consentMapper(),
            type,
            baseEpaDeps.legalLinksSetterDelegate()
        )
    }

    private fun getLoadingDialogManager(): DataProviderConsentPresenter {
        return presenter
    }

    override val checkboxText: String get() {
        return getString(R.string.epa_consent_accept)
    }

    /**
     * The three legal links fill the left, middle and right link slots at the bottom of the
     * screen.
     */
    override fun setAgbLink(link: String) {
        bottomLinkLeft.setLink(getString(R.string.epa_hui_procedure_terms_and_conditions_link), link)
    }

    override fun setDataProtectionLink(link: String) {
        bottomLinkMiddle.setLink(getString(R.string.epa_hui_procedure_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        bottomLinkRight.setLink(getString(R.string.epa_hui_procedure_imprint_link), link)
    }

    override val confirmationText: String get() {
        return getString(R.string.epa_change_email_button)
    }

    override fun goToNextScreen() {
        callback.onConsentAccepted()
    }

    override fun onConfirmButtonPressed(ctx: Context) {
        getLoadingDialogManager().onConsentGiven()
    }

    /**
     * The error dialog is shown in this fragment's own child fragment manager, and its positive
     * action closes the surrounding bottom sheet.
     */
    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(
            fragmentManager = childFragmentManager,
            throwable = error,
            positiveAction = {
                closeBottomSheet()
                return@onError
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButton()
    }

    override fun onStart() {
        super.onStart()
        getLoadingDialogManager().bind(this)
    }
}
