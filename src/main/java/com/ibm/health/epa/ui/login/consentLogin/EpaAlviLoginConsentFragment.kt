/*
 * Builds the ALVI consent screen on the shared consent fragment base by supplying its texts, legal
 * links and button callbacks. The work is done by EpaAlviLoginConsentPresenter, which is bound in
 * onStart and unbound in onStop. Pressing confirm makes the presenter record the consent, and the
 * presenter then calls back into goToNextScreen and closeBottomSheet.
 */
package com.ibm.health.epa.ui.login.consentLogin

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.LoginType
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.consent.BaseConsentFragment
import com.ibm.health.ui.errorhandling.SharedErrorHandler

class EpaAlviLoginConsentFragment : BaseConsentFragment() {
    /**
     * The presenter is created on first access. lifecycleScope ties its coroutines to this
     * fragment's lifecycle.
     */
    private val presenter: EpaAlviLoginConsentPresenter by lazy {
        EpaAlviLoginConsentPresenter(
            contractDeps.textRepository,
            baseEpaDeps.legalLinksSetterDelegate(),
            lifecycleScope
        )
    }

    override val checkboxText: String get() {
        return getString(R.string.epa_consent_accept)
    }

    override fun onConfirmButtonPressed(context: Context) {
        presenter.saveConsentAgreementAndAuthLogin()
    }

    override fun goToNextScreen() {
        // Tells the shared authentication handler that ALVI is the chosen login type. The
        // presenter calls this right after storing the consent version.
        EpaAuthenticationHandler.instance.onEpaLoginSelectionDone(LoginType.ALVI)
    }

    override fun setAgbLink(link: String) = bottomLinkLeft.setLink(
        getString(R.string.epa_hui_procedure_terms_and_conditions_link),
        link
    )

    override fun setDataProtectionLink(link: String) = bottomLinkMiddle.setLink(
        getString(R.string.epa_hui_procedure_data_protection_link),
        link
    )

    override fun setVendorInformationLink(link: String) = bottomLinkRight.setLink(
        getString(R.string.epa_hui_procedure_imprint_link),
        link
    )

    override fun onError(error: Throwable) {
        // The callback passed to the shared handler closes this bottom sheet.
        SharedErrorHandler.onError(childFragmentManager, error, {
            closeBottomSheet()
        })
    }

    override val confirmationText: String get() {
        return getString(R.string.epa_change_email_button)
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return false
    }

    override fun onActionButtonClicked(): Boolean {
        return false
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before the base onStop mirrors the bind in onStart, so the presenter works
        // with this view only while the fragment is started.
        presenter.unbind()
        super.onStop()
    }
}
