/*
 * Shows the core-data consent on the shared consent layout: the view inflates the generic consent
 * layout, then inserts the core-data section at the top of its content container. A lazily built
 * presenter, wired from egaDeps, supplies the heading, description and privacy link through the
 * overridden setters. unformattedConsentText returns the joined text of the views on screen. When
 * consent is confirmed, goToNextScreen dismisses the sheet and finishes the host activity with
 * RESULT_OK.
 */
package com.ibm.health.ega.ui.authentication.registration.coredata

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentFragment
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiFsHeader
import com.ibm.health.ui.HuiFsParagraph
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.util.getSpanned

internal class RegistrationCoreDataConsentFragment : BaseConsentFragment() {

    companion object {
        fun newInstance() = RegistrationCoreDataConsentFragment()
    }

    /**
     * Built on the first read of presenter, so egaDeps is not touched while the fragment is
     * constructed.
     */
    private val presenterLazy: Lazy<RegistrationCoreDataConsentPresenter> = lazy {
        RegistrationCoreDataConsentPresenter(
            egaDeps.profile.userProfileInteractor(),
            egaDeps.consentStore(),
            egaDeps.schedulerProvider,
            egaDeps.insuranceChecker(),
            egaDeps.useCases.prerequisitesFulfilledUseCase(),
            egaDeps.legalLinksSetterDelegate()
        )
    }

    override val presenter: RegistrationCoreDataConsentPresenter get() = presenterLazy.value

    override fun setDescriptionParagraph(@StringRes textRes: Int) {
        // This paragraph belongs to the inserted core-data layout, so the call must come after
        // onViewCreated has added it, or the !! throws.
        view?.findViewById<HuiFsParagraph>(R.id.ega_registration_core_data_consent_paragraph_header)!!
            .text = getSpanned(textRes)
    }

    override fun setDataProtectionLink(link: String) {
        view?.findViewById<HuiFsParagraph>(R.id.ega_registration_core_data_data_privacy_text)!!.text = 
            getSpanned(R.string.ega_registration_core_data_data_privacy_text, link)
        
        super.setDataProtectionLink(link)
    }

    override fun goToNextScreen() {
        bottomSheet()?.dismissBottomSheet()
        // The result is set before finish so the caller receives RESULT_OK; both calls are skipped
        // if the fragment has no activity.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun shouldShowConfirmationAlertBeforeBackPress() =
        presenter.shouldShowConfirmationAlertBeforeBackPress()

    override fun onBottomSheetDismissed() {
        presenter.onBottomSheetDismissed()
    }

    /**
     * Joins the header heading, the paragraph title and text, the bullet text and the privacy text
     * in that order, with no separators; every view must be present or !! throws.
     */
    override fun unformattedConsentText(): String =
        (view?.findViewById<HuiFsHeader>(R.id.ega_consent_header)!!.heading
            + view?.findViewById<HuiFsParagraph>(R.id.ega_registration_core_data_consent_paragraph_header)!!.title
            + view?.findViewById<HuiFsParagraph>(R.id.ega_registration_core_data_consent_paragraph_header)!!.text
            + view?.findViewById<HuiListElementBullet>(R.id.ega_registration_core_data_bullet)!!.text
            + view?.findViewById<HuiFsParagraph>(R.id.ega_registration_core_data_data_privacy_text)!!.text)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.ega_consent_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base views exist before the core-data section is added.
        addCoreDataLayout()
    }

    private fun addCoreDataLayout() =
        view?.findViewById<LinearLayout>(R.id.ega_consent_content_container)!!.run {
            addView(
                layoutInflater.inflate(R.layout.ega_authentication_registration_core_data_fragment, null),
                0
            )
        }
}
