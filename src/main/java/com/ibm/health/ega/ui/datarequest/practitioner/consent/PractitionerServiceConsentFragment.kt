/*
 * Practitioner-service consent screen: it inflates the shared consent layout, inserts the
 * practitioner-specific content at the top, and fills headings and text when the presenter calls
 * the view setters. The presenter comes lazily from PresenterFactory on first access.
 * goToNextScreen refreshes the hosting activity, pops the sheet's back stack and presents
 * KVConnectCouplingFragment.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingFragment
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.util.getSpanned

class PractitionerServiceConsentFragment: BaseConsentFragment() {

    override val presenter: PractitionerServiceConsentPresenter by lazy {
        PresenterFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addConsentContent()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    private fun addConsentContent() {
        // A null root drops the inflated root's layout params, so the container's defaults apply;
        // index 0 puts this content before any existing children.
        val content = layoutInflater.inflate(R.layout.ega_kvconnect_consent_fragment, null)
        requireView().findViewById<LinearLayout>(R.id.ega_consent_content_container).addView(content, 0)
    }

    /**
     * Fills the privacy paragraph with the cancellation-clause string formatted around the link,
     * then still lets the base class apply the link.
     */
    override fun setDataProtectionLink(link: String) {
        requireView()
            .findViewById<HuiFsParagraph>(R.id.ega_kvc_data_privacy_paragraph)
            .text = getSpanned(R.string.ega_datarequest_service_agreement_cancellation_clause, link)

        super.setDataProtectionLink(link)
    }

    /**
     * Calls with a text resource have no effect on this screen.
     */
    override fun setDataExchangeParagraph(@StringRes textRes: Int) {
    }

    override fun setDescriptionParagraph(@StringRes textRes: Int) {
        requireView().findViewById<HuiFsParagraph>(R.id.ega_practitioner_service_consent_paragraph_header).text = getSpanned(textRes)
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.shouldShowConfirmationAlertBeforeBackPress()
    }

    /**
     * Refresh comes first, then the pop removes the current sheet entry, then the coupling
     * fragment is shown on the same sheet; a null from bottomSheet(this) skips that step.
     */
    override fun goToNextScreen() {
        (activity as? BottomSheetActivity)?.onRequestRefresh()
        bottomSheet(this)?.executeOnBottomSheetFragmentManager(PopBackStackAction)
        bottomSheet(this)?.presentOnBottomSheet(KVConnectCouplingFragment())
    }

    /**
     * Joins heading, paragraph title and text, hint and privacy text with no separators.
     */
    override fun unformattedConsentText(): String {
        return StringBuilder()
            .append(requireView().findViewById<HuiFsHeader>(R.id.ega_consent_header).heading)
            .append(requireView().findViewById<HuiFsParagraph>(R.id.ega_practitioner_service_consent_paragraph_header).title)
            .append(requireView().findViewById<HuiFsParagraph>(R.id.ega_practitioner_service_consent_paragraph_header).text)
            .append(requireView().findViewById<HuiInfoBlock>(R.id.ega_practitioner_service_consent_hint).text)
            .append(requireView().findViewById<HuiFsParagraph>(R.id.ega_kvc_data_privacy_paragraph).text)
            .toString()
    }

    companion object {

        fun newInstance() = PractitionerServiceConsentFragment()
    }
}
