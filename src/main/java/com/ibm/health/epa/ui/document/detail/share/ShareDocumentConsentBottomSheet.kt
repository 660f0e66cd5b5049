/*
 * Hosts the document-sharing flow in a bottom sheet. It first shows ShareDocumentConsentFragment,
 * and once that fragment reports success through onDocumentExchanged, it swaps in
 * ShareDocumentSuccessFragment in the same content container. The document travels as a parcelable
 * argument, while the raw file bytes are handed over only in memory, so the sheet must be created
 * through newInstance.
 */
package com.ibm.health.epa.ui.document.detail.share

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class ShareDocumentConsentBottomSheet : HuiBottomSheetFragment() {

    /**
     * Read from the arguments on every access rather than cached, and throws IllegalStateException
     * when the argument is missing or has another type.
     */
    val document: EpaDocumentPresentation.EpaDocument
        get() = (arguments?.get(ShareDocumentConsentFragment.EXTRA_EPA_DOCUMENT) as? EpaDocumentPresentation.EpaDocument)
            ?: throw IllegalStateException("No document passed")

    /**
     * Set only by newInstance and not stored in the arguments bundle. onActivityCreated passes it
     * on to the consent fragment. A sheet the system recreates has none and closes itself.
     */
    lateinit var fileData: ByteArray

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!::fileData.isInitialized) {
            // Popped through the fragment manager, which runs it once this dispatch is over.
            parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        // In the consent stage the close icon and the bottom view stay hidden while the consent
        // fragment is shown.
        configureTopView(getString(R.string.epa_document_is_saved))
        showCloseIcon(false)
        setBottomViewVisibility(false)

        val consentFragment =
            ShareDocumentConsentFragment.newInstance(fileData, document)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                consentFragment,
                "SHARE_DOCUMENT_CONSENT_TAG"
            )
            .commit()
    }

    /**
     * Called by the consent fragment's goToNextScreen after the deliverable was sent. It switches
     * the sheet to its success state, with an enabled action button that clears the back stack.
     * Because the success fragment goes into the same container, it replaces the consent fragment.
     */
    fun onDocumentExchanged() {
        configureTopView(getString(R.string.epa_doc_consent_success_title))
        configureActionButtonText(R.string.epa_settings_change_pin_success_button)
        setState(1)
        setActionButtonEnabled(true)
        showCloseIcon(true)
        setBottomViewVisibility(false)
        setOnActionButtonClicked { clearBackstack() }

        val statusFragment = ShareDocumentSuccessFragment.newInstance(document.title)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                statusFragment,
                "SHARE_DOCUMENT_CONSENT_TAG"
            )
            .commit()
    }

    companion object {
        /**
         * fileData is nullable here but is checked at once, so a null input fails at creation
         * instead of later in onActivityCreated.
         */
        fun newInstance(
            fileData: ByteArray?,
            document: EpaDocumentPresentation.EpaDocument
        ): ShareDocumentConsentBottomSheet {
            return ShareDocumentConsentBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(ShareDocumentConsentFragment.EXTRA_EPA_DOCUMENT, document)
                }
                this.fileData = fileData ?: throw IllegalStateException("No file passed")
            }
        }
    }
}
