/*
 * Consent screen for care-provider data requests. It inflates a shared consent layout, inserts the
 * care-provider text into it, and lets CareProviderConsentPresenter decide heading, description,
 * link and back-press behaviour. The presenter pushes texts back through the set* overrides. It
 * reads the shown texts through unformattedConsentText when consent is given. After the presenter
 * reports success, goToNextScreen swaps this fragment for the summary inside the bottom sheet.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.datarequest.careprovider.summary.CareProviderSummaryFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.util.getSpanned

class CareProviderConsentFragment : BaseConsentFragment() {

    override val presenter: CareProviderConsentPresenter
        get() = presenterLazy

    /**
     * The presenter is built on first access and then reused for the fragment's lifetime. Its
     * dependencies are read from egaDeps at that moment.
     */
    private val presenterLazy by lazy {
        CareProviderConsentPresenter(
                store = egaDeps.consentStore(),
                userProfileInteractor = egaDeps.profile.userProfileInteractor(),
                schedulerProvider = egaDeps.schedulerProvider,
                consentInteractor = egaDeps.communication.consentInteractor(),
                insuranceChecker = egaDeps.insuranceChecker(),
                legalLinksSetter = egaDeps.legalLinksSetterDelegate()
        )
    }

    companion object {
        fun newInstance(): CareProviderConsentFragment = CareProviderConsentFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base class sees the shared layout first. The content must exist
        // before any set* call looks up its views.
        inflateConsentContent()
    }

    /**
     * The care-provider layout goes in at index 0, above any children the shared container already
     * has. The !! throws if the view or container is missing.
     */
    private fun inflateConsentContent() {
        view?.findViewById<LinearLayout>(R.id.ega_consent_content_container)!!
                .addView(layoutInflater.inflate(R.layout.ega_care_provider_consent_fragment, null), 0)
    }

    /**
     * Use BottomSheet to present Summary and remove this Fragment from BackStack
     */
    override fun goToNextScreen() {
        // The pop is requested before the summary is presented. If bottomSheet returns null, both
        // steps are skipped.
        bottomSheet(this)?.executeOnBottomSheetFragmentManager {
            // remove this fragment from FragmentManager
            it.popBackStack()
        }
        bottomSheet(this)?.presentOnBottomSheet(CareProviderSummaryFragment.newInstance())
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress() = presenter.shouldShowConfirmationAlertBeforeBackPress()

    /**
     * The title, paragraph, bullet and privacy texts are joined with no separators. The string
     * templates turn each CharSequence into plain text, so spans are lost.
     */
    override fun unformattedConsentText(): String =
            "${view?.findViewById<HuiFsParagraph>(R.id.ega_care_provider_consent_consent)!!.title}" +
                    "${view?.findViewById<HuiFsParagraph>(R.id.ega_care_provider_consent_consent)!!.text}" +
                    "${view?.findViewById<HuiListElementBullet>(R.id.ega_care_provider_consent_bullet)!!.text}" +
                    "${view?.findViewById<HuiTextViewWebLink>(R.id.ega_care_provider_consent_data_privacy_text)!!.text}"

    override fun setDataExchangeParagraph(textRes: Int) {
        // intentionally empty
    }

    override fun setDataProtectionLink(link: String) {
        // The cancellation-clause string is formatted with the link and rendered as spanned text.
        // Only after that is the base behaviour run.
        view?.findViewById<HuiTextViewWebLink>(R.id.ega_care_provider_consent_data_privacy_text)!!.text =
                getSpanned(R.string.ega_datarequest_hospital_letter_service_agreement_cancellation_clause, link)
        super.setDataProtectionLink(link)
    }

    override fun setDescriptionParagraph(textRes: Int) {
        // Only the paragraph body is replaced. The title set by the layout stays as it is.
        view?.findViewById<HuiFsParagraph>(R.id.ega_care_provider_consent_consent)!!.text = getSpanned(textRes)
    }
}
