/*
 * Shows the immunization consent text inside the shared consent screen, and hands back-press and
 * dismissal decisions to an ImmunizationConsentPresenter. onCreateView inflates the generic
 * consent layout. onViewCreated then inserts the immunization block at the top of its content
 * container. The setters and unformattedConsentText look up their views through requireView, so
 * they only work after that insertion. Finishing the flow dismisses the enclosing bottom sheet
 * instead of opening another screen.
 */
package com.ibm.health.ega.ui.immunization.hints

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
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.util.getSpanned

/**
 * The implementation of the consent fragment for the immunization service.
 */
internal class ImmunizationConsentFragment : BaseConsentFragment() {

    /**
     * The dependencies are resolved on first access to presenter, not at construction, and the
     * lazy delegate builds the presenter only once per fragment.
     */
    private val presenterLazy = lazy {
        ImmunizationConsentPresenter(
            getEgaDeps().consentStore(),
            getEgaDeps().profile.userProfileInteractor(),
            getEgaDeps().insuranceChecker(),
            getEgaDeps().immunization.consentInteractor(),
            getEgaDeps().schedulerProvider,
            getEgaDeps().legalLinksSetterDelegate()
        )
    }

    override val presenter: ImmunizationConsentPresenter
        get() = presenterLazy.value

    companion object {
        /**
         * Used by the prerequisites fragment as the factory when it presents this consent screen.
         */
        fun newInstance(): ImmunizationConsentFragment {
            return ImmunizationConsentFragment()
        }
    }

    override fun setDescriptionParagraph(textRes: Int) {
        requireView()
            .findViewById<HuiFsParagraph>(R.id.ega_immunization_consent_paragraph_header)
            .text = getSpanned(textRes)
    }

    override fun setDataExchangeParagraph(textRes: Int) {
        requireView()
            .findViewById<HuiFsParagraph>(R.id.ega_immunization_consent_paragraph_body)
            .text = getSpanned(textRes)
    }

    /**
     * The link is inserted into the cancellation clause string. The base implementation still runs
     * afterwards with the same link.
     */
    override fun setDataProtectionLink(link: String) {
        requireView()
            .findViewById<HuiFsParagraph>(R.id.ega_immunization_consent_service_agreement_cancellation_clause)
            .text = getSpanned(R.string.ega_immunization_service_agreement_cancellation_clause, link)
        super.setDataProtectionLink(link)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addConsentLayout()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.shouldShowConfirmationAlertBeforeBackPress()
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun goToNextScreen() {
        dismissBottomSheet()
    }

    /**
     * Concatenates the visible consent texts in on-screen order, with no separators. For example,
     * a heading "A" and a paragraph title "B" yield "AB…". Every listed view must exist, which
     * means addConsentLayout must have run first.
     */
    override fun unformattedConsentText(): String {
        requireView().let {
            return StringBuilder()
                .append(it.findViewById<HuiFsHeader>(R.id.ega_consent_header).heading)
                .append(it.findViewById<HuiFsParagraph>(R.id.ega_immunization_consent_paragraph_header).title)
                .append(it.findViewById<HuiFsParagraph>(R.id.ega_immunization_consent_paragraph_header).text)
                .append(it.findViewById<HuiListElementBullet>(R.id.ega_immunization_consent_gender).text)
                .append(it.findViewById<HuiListElementBullet>(R.id.ega_immunization_consent_birthdate).text)
                .append(it.findViewById<HuiListElementBullet>(R.id.ega_immunization_consent_vaccinations).text)
                .append(it.findViewById<HuiFsParagraph>(R.id.ega_immunization_consent_paragraph_body).text)
                .append(it.findViewById<HuiInfoBlock>(R.id.ega_immunization_consent_hint).text)
                .append(it.findViewById<HuiFsParagraph>(R.id.ega_immunization_consent_service_agreement_cancellation_clause).text)
                .toString()
        }
    }

    private fun addConsentLayout() {
        val consentLayoutId = R.layout.ega_immunization_consent_fragment
        // The block is inflated without a parent and inserted at index 0, so it sits above
        // whatever the shared layout already holds in the container.
        requireView().findViewById<LinearLayout>(R.id.ega_consent_content_container).addView(
            layoutInflater.inflate(consentLayoutId, null),
            0
        )
    }
}
