/*
 * Renders the medication plan consent and acts as the view that its presenter drives. The shared
 * consent layout is inflated first, and the medication-specific layout is then inserted at its
 * top. The presenter fills in the heading and description. The fragment supplies the plain consent
 * text that is sent when consent is granted. It routes the outcome to one of three places: the
 * scan screen, a dismissal without refresh, or a refresh of the hosting activity.
 */
package com.ibm.health.ega.ui.medication.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanFragment
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.util.getSpanned

class MedicationPlanConsentFragment : BaseConsentFragment() {

    /**
     * Built lazily on first access, so the old-consent flag is read from the arguments that
     * newInstance set.
     */
    override val presenter: MedicationPlanConsentPresenter by lazy {
        MedicationPlanConsentPresenter(
            egaDeps.profile.userProfileInteractor(),
            oldConsent = readOldConsentFlag(),
            consentInteractor = egaDeps.communication.consentInteractor(),
            store = egaDeps.consentStore(),
            scheduler = egaDeps.schedulerProvider,
            legalLinksSetter = egaDeps.legalLinksSetterDelegate()
        )
    }

    private fun readOldConsentFlag() = arguments?.getBoolean(EXTRA_OLD_CONSENT_FLAG) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_consent_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addConsentLayout()
    }

    /**
     * The presenter decides whether backing out first asks for confirmation.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return presenter.shouldShowConfirmationAlertBeforeBackPress()
    }

    private fun addConsentLayout() {
        // Inserted at index 0 so the medication plan content sits above whatever the shared layout
        // already holds in this container. The !! fails at once if the view is gone.
        view?.findViewById<LinearLayout>(R.id.ega_consent_content_container)!!.apply {
            addView(layoutInflater.inflate(R.layout.ega_medication_plan_consent_fragment, null), 0)
        }
    }

    override fun setDataProtectionLink(link: String) {
        // The footer gets the cancellation clause with the link formatted into it before the base
        // class handles the link.
        view?.findViewById<HuiFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header_footer)!!
            .text = getSpanned(R.string.ega_medication_plan_service_agreement_cancellation_clause, link)
        super.setDataProtectionLink(link)
    }

    override fun setDescriptionParagraph(@StringRes textRes: Int) {
        view?.findViewById<HuiFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header)!!.text =
            getSpanned(textRes)
    }

    override fun setDataExchangeParagraph(@StringRes textRes: Int) {
        // Data exchange paragraph is not displayed on Medication plan consent dialog.
    }

    override fun unformattedConsentText(): String {
        // Joins the heading, the paragraph title and text, both bullets, the hint and the footer
        // in screen order, with no separator. For example, heading "A" and title "B" start the
        // result as "AB". The presenter sends this string when consent is granted.
        return with(StringBuilder()) {
            append(view?.findViewById<HuiFsHeader>(R.id.ega_consent_header)!!.heading)
            append(
                view?.findViewById<HuiFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header)!!.title
            )
            append(view?.findViewById<HuiFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header)!!.text)
            append(view?.findViewById<HuiListElementBullet>(R.id.ega_medication_plan_consent_medication_plan)!!.text)
            append(view?.findViewById<HuiListElementBullet>(R.id.ega_medication_plan_consent_confirmation)!!.text)
            append(view?.findViewById<HuiInfoBlock>(R.id.ega_medication_plan_consent_hint)!!.text)
            append(view?.findViewById<HuiFsParagraph>(R.id.ega_medication_plan_consent_paragraph_header_footer)?.text)
            toString()
        }
    }

    /**
     * Passes the scan screen's class and a factory lambda, so an instance is created only when one
     * is needed. Nothing happens if no bottom sheet is found.
     */
    override fun goToNextScreen() {
        bottomSheet(this)
            ?.popToOrPresentOnBottomSheet(
                MedicationPlanScanFragment::class,
                { MedicationPlanScanFragment.newInstance() }
            )
    }

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Goes through the parent fragment's activity. Nothing happens unless that activity is a
     * BottomSheetActivity.
     */
    override fun requestRefresh() {
        (parentFragment?.activity as? BottomSheetActivity)?.onRequestRefresh()
    }

    override fun dismissBottomSheetWithoutRefresh() {
        // Passes false, the flag this method's name ties to skipping the refresh. It is a no-op
        // without a bottom sheet.
        bottomSheet(this)?.dismissBottomSheet(false)
    }

    companion object {
        fun newInstance(oldConsent: Boolean = false) = MedicationPlanConsentFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_OLD_CONSENT_FLAG, oldConsent)
            }
        }
    }
}
