/*
 * Shows the consent form inside DocumentConsentBottomSheet and passes the confirm action to a
 * DocumentConsentPresenter. It overrides the view hooks for legal links, errors and moving on. The
 * presenter is bound in onStart and unbound in onStop, so it is attached to the view only while
 * the fragment is started. On success the sheet closes and the callback from setCallback runs;
 * without one, a no-op default runs instead.
 */
package com.ibm.health.epa.ui.document.consent

import android.content.Context

import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.consent.BaseConsentFragment
import com.ibm.health.ui.consent.ConsentBottomSheet
import com.ibm.health.ui.errorhandling.SharedErrorHandler

/**
 * The [BaseConsentFragment] shown in the [DocumentConsentBottomSheet].
 */
internal class DocumentConsentFragment : BaseConsentFragment(), ConsentBottomSheet {

    private var consentCallback: () -> Unit = EmptyConsentCallback

    /**
     * Built on first access, normally from onStart, and reads the file name from the nav arguments
     * only once. getArgs expects a DocumentConsentBottomSheetNav in the arguments.
     */
    private val presenter: DocumentConsentPresenter by lazy {
        DocumentConsentPresenter(
                documentFileName = getArgs<DocumentConsentBottomSheetNav>().fileName,
                logger = baseEpaDeps.logger(),
                textRepository = contractDeps.textRepository,
                scheduler = baseEpaDeps.schedulerProvider(),
                legalLinksSetterDelegate = baseEpaDeps.legalLinksSetterDelegate(),
                consentRepository = ConsentRepository.instance
        )
    }

    override val checkboxText get() = getString(R.string.epa_consent_accept)

    override val confirmationText get() = getString(R.string.epa_change_email_button)

    /**
     * Closes the sheet before the callback runs. If setCallback was never called, the empty
     * default means this only closes the sheet.
     */
    override fun goToNextScreen() {
        closeBottomSheet()
        consentCallback()
    }

    override fun onConfirmButtonPressed(context: Context) {
        presenter.onConsentGiven()
    }

    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(childFragmentManager, error, ::closeBottomSheet)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    /**
     * Unbinds before super.onStop, mirroring the bind after super.onStart.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Each legal link goes to its own bottom slot: terms on the left, data protection in the
     * middle and imprint on the right.
     */
    override fun setAgbLink(link: String) {
        bottomLinkLeft.setLink(getString(R.string.epa_hui_procedure_terms_and_conditions_link), link)
    }

    fun setCallback(consentCallback: () -> Unit) {
        this.consentCallback = consentCallback
    }

    override fun setDataProtectionLink(link: String) {
        bottomLinkMiddle.setLink(getString(R.string.epa_hui_procedure_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        bottomLinkRight.setLink(getString(R.string.epa_hui_procedure_imprint_link), link)
    }

    private object EmptyConsentCallback : () -> Unit {

        override operator fun invoke() {
            // Do nothing.
        }
    }
}
