/*
 * The document consent screen. It inflates the shared consent layout, inserts document-specific
 * content at the top, and fills in the texts that the presenter pushes to it. When consent is
 * granted, goToNextScreen runs the caller's callback and then dismisses the sheet. The
 * concatenated consent text is what the presenter submits when granting.
 */
package com.ibm.health.ega.ui.document.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.util.getSpanned

internal class DocumentConsentFragment : BaseConsentFragment() {
    private var callback: () -> Unit = {}

    /**
     * Created on first access, with every dependency taken from getEgaDeps().
     */
    override val presenter: DocumentConsentPresenter by lazy {
        DocumentConsentPresenter(
            getEgaDeps().communication.consentInteractor(),
            getEgaDeps().consentStore(),
            getEgaDeps().profile.userProfileInteractor(),
            getEgaDeps().schedulerProvider,
            getEgaDeps().insuranceChecker(),
            legalLinksSetter = getEgaDeps().legalLinksSetterDelegate()
        )
    }

    /**
     * Defaults to a no-op, so goToNextScreen only dismisses unless a callback was set first.
     */
    fun setCallback(consentCallback: () -> Unit) {
        callback = consentCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_consent_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index 0 places the document content above the views the consent layout already holds.
        view.findViewById<LinearLayout>(R.id.ega_consent_content_container).addView(
            layoutInflater.inflate(R.layout.ega_document_consent_fragment, null),
            0
        )
    }

    override fun goToNextScreen() {
        // The callback runs while the fragment is still attached, before the sheet is dismissed.
        callback()
        dismissBottomSheet()
    }

    override fun onBottomSheetDismissed() = presenter.onBottomSheetDismissed()

    override fun setDescriptionParagraph(textRes: Int) {
        // This writes to the same paragraph as setDataExchangeParagraph, so whichever call comes
        // last decides the text.
        requireView().findViewById<HuiFsParagraph>(R.id.ega_checkup_consent_paragraph_body).text = textRes.getSpanned()

    }

    override fun setDataExchangeParagraph(textRes: Int) {
        requireView().findViewById<HuiFsParagraph>(R.id.ega_checkup_consent_paragraph_body).text = textRes.getSpanned()
    }

    override fun setDataProtectionLink(link: String) {
        // The link is formatted into the cancellation clause text. The base implementation is
        // still called afterwards.
        requireView().findViewById<HuiFsParagraph>(R.id.ega_document_service_agreement_cancellation_clause).text =
            R.string.ega_procedure_service_agreement_cancellation_clause.getSpanned(link)
        super.setDataProtectionLink(link)
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeBackPress()


    /**
     * The result is heading, paragraph title, paragraph text and cancellation clause, joined in
     * that order with no separators. It needs a created view.
     */
    override fun unformattedConsentText() = with(requireView()) {
        findViewById<HuiFsHeader>(R.id.ega_consent_header).heading +
                findViewById<HuiFsParagraph>(R.id.ega_checkup_consent_paragraph_body).title +
                findViewById<HuiFsParagraph>(R.id.ega_checkup_consent_paragraph_body).text +
                findViewById<HuiFsParagraph>(R.id.ega_document_service_agreement_cancellation_clause).text
    }
}
