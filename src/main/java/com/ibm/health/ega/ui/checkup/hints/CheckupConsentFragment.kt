/*
 * Shows the checkup consent by putting a checkup-specific block at the top of the shared consent
 * layout. The presenter's populateView calls the two paragraph setters here, which write into that
 * block's header and body paragraphs. The link setter fills the cancellation clause.
 * unformattedConsentText reads the displayed texts back as one string. Back-press and dismissal
 * decisions go to the presenter.
 */
package com.ibm.health.ega.ui.checkup.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.util.getSpanned

internal class CheckupConsentFragment : BaseConsentFragment() {

    /**
     * Used as the factory when CheckupConsentPrerequisitesFragment.navigateToConsent has to
     * present this fragment on the sheet.
     */
    companion object {
        /**
         * @return a new instance of CheckupConsentFragment
         */
        fun newInstance(): CheckupConsentFragment = CheckupConsentFragment()
    }

    /**
     * Finishing the consent closes the whole bottom sheet instead of moving to another screen
     * inside it.
     */
    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    override fun setDataProtectionLink(dataProtectionLink: String) {
        // The clause is formatted with the link first. super runs after it, so the base class's
        // own handling of the link still takes place.
        requireView().findViewById<HuiFsParagraph>(R.id.ega_checkup_service_agreement_cancellation_clause)
                .text = getSpanned(R.string.ega_procedure_service_agreement_cancellation_clause, dataProtectionLink)
        super.setDataProtectionLink(dataProtectionLink)
    }

    override fun setDataExchangeParagraph(@StringRes textRes: Int) {
        // requireView throws when there is no view, so the presenter may call these setters only
        // between view creation and view destruction.
        requireView().findViewById<HuiFsParagraph>(R.id.ega_checkup_consent_paragraph_body)
                .text = getSpanned(textRes)
    }

    override fun setDescriptionParagraph(@StringRes textRes: Int) {
        requireView().findViewById<HuiFsParagraph>(R.id.ega_procedure_consent_paragraph_header)
                .text = getSpanned(textRes)
    }

    /**
     * Created on first access, so the dependencies are not looked up until the fragment first uses
     * the presenter.
     */
    override val presenter by lazy {
        CheckupConsentPresenter(
            getEgaDeps().procedure.consentInteractor(),
            getEgaDeps().consentStore(),
            getEgaDeps().profile.userProfileInteractor(),
            getEgaDeps().schedulerProvider,
            getEgaDeps().insuranceChecker(),
            getEgaDeps().legalLinksSetterDelegate()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_consent_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block is inflated with no parent, so layout params on its root are not applied.
        // Index 0 places it before the container's existing children.
        this.requireView().findViewById<LinearLayout>(R.id.ega_consent_content_container)
                .addView(layoutInflater.inflate(R.layout.ega_checkup_consent_fragment, null), 0)
    }

    /**
     * Joins the current texts in the order appended, with no separators. The result reflects
     * whatever the presenter and setDataProtectionLink have written by the time of the call.
     */
    override fun unformattedConsentText(): String {
        val sb = StringBuilder()
        val view = this.requireView()
        // Heading
        sb.append(view.findViewById<HuiFsHeader>(R.id.ega_consent_header).heading)

        sb.append(view.findViewById<HuiFsParagraph>(R.id.ega_procedure_consent_paragraph_header).title)
        sb.append(view.findViewById<HuiFsParagraph>(R.id.ega_procedure_consent_paragraph_header).text)
        sb.append(view.findViewById<HuiListElementBullet>(R.id.ega_procedure_consent_gender).getText())
        sb.append(view.findViewById<HuiListElementBullet>(R.id.ega_procedure_consent_birthdate).getText())
        sb.append(view.findViewById<HuiListElementBullet>(R.id.ega_procedure_consent_preventions).getText())

        sb.append(view.findViewById<HuiFsParagraph>(R.id.ega_checkup_consent_paragraph_body).text)
        sb.append(view.findViewById<HuiInfoBlock>(R.id.ega_procedure_consent_hint).text)
        // If setDataProtectionLink has not run yet, this is the layout's own text rather than the
        // link-formatted clause.
        sb.append(view.findViewById<HuiFsParagraph>(R.id.ega_checkup_service_agreement_cancellation_clause).text)

        return sb.toString()
    }

    /**
     * Whether back press asks for confirmation is decided only by the presenter.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }
}
