/*
 * Shows the consent text for sending one EPA document and, when the user confirms, lets
 * ShareDocumentConsentPresenter grant the consent and hand the file over. Binding in onStart makes
 * the presenter load the text, and confirming calls onConsentGiven. The presenter answers through
 * goToNextScreen, which tells the parent bottom sheet to show the success screen, or through
 * onError. The document comes from the arguments and the file bytes from the fileData field set in
 * newInstance.
 */
package com.ibm.health.epa.ui.document.detail.share

import android.content.Context
import android.os.Bundle
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.mapper.DocumentDeliverableMapper
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.consent.BaseConsentFragment
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.epa.ui.R

class ShareDocumentConsentFragment : BaseConsentFragment() {
    companion object {
        const val EXTRA_EPA_DOCUMENT = "EXTRA_EPA_DOCUMENT"

        /**
         * Uses the same split as the bottom sheet: the document goes into the arguments bundle and
         * the bytes into a field.
         */
        fun newInstance(
            fileData: ByteArray,
            document: EpaDocumentPresentation.EpaDocument
        ): ShareDocumentConsentFragment {
            return ShareDocumentConsentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_EPA_DOCUMENT, document)
                }
                this.fileData = fileData
            }
        }
    }

    lateinit var fileData: ByteArray

    /**
     * Built on first use, normally the bind in onStart, and it captures fileData and document at
     * that moment, so fileData must already be set. It throws if the health engine has no module
     * data receiver.
     */
    private val presenter: ShareDocumentConsentPresenter by lazy {
        ShareDocumentConsentPresenter(
            contractDeps.textRepository,
            ConsentRepository.instance,
            baseEpaDeps.schedulerProvider(),
            contractDeps.healthEngine.egaModuleDataReceiver
                ?: throw IllegalStateException("Ega Module Data Receiver is null!"),
            DocumentDeliverableMapper(),
            baseEpaDeps.logger(),
            fileData,
            baseEpaDeps.tempFileCreationHelper(),
            document,
            baseEpaDeps.legalLinksSetterDelegate()
        )
    }

    override val checkboxText: String
        get() = getString(R.string.epa_consent_accept)

    override val confirmationText: String
        get() = getString(R.string.epa_change_email_button)

    val document: EpaDocumentPresentation.EpaDocument
        get() = (arguments?.get(EXTRA_EPA_DOCUMENT) as? EpaDocumentPresentation.EpaDocument)
            ?: throw IllegalStateException("No document passed")

    /**
     * Does nothing when the parent is not a ShareDocumentConsentBottomSheet.
     */
    override fun goToNextScreen() {
        (parentFragment as? ShareDocumentConsentBottomSheet)?.onDocumentExchanged()
    }

    override fun onConfirmButtonPressed(context: Context) {
        presenter.onConsentGiven()
    }

    /**
     * Each of the three link setters pairs a localized label with the URL it receives, on the
     * left, middle and right bottom links.
     */
    override fun setAgbLink(link: String) {
        bottomLinkLeft.setLink(
            getString(R.string.epa_hui_procedure_terms_and_conditions_link),
            link
        )
    }

    override fun setDataProtectionLink(link: String) {
        bottomLinkMiddle.setLink(
            getString(R.string.epa_hui_procedure_data_protection_link),
            link
        )
    }

    override fun setVendorInformationLink(link: String) {
        bottomLinkRight.setLink(
            getString(R.string.epa_hui_procedure_imprint_link),
            link
        )
    }

    /**
     * The shared handler shows the error in the child fragment manager, and its callback closes
     * the bottom sheet.
     */
    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(
            childFragmentManager,
            error,
            { closeBottomSheet() }
        )
    }

    override fun onStart() {
        super.onStart()
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(BottomSheet.BottomBarState.Gone)
        presenter.bind(this)
        setLoading(false)
    }
}
