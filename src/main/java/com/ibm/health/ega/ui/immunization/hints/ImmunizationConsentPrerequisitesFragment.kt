/*
 * Prerequisites step of the immunization consent flow. It reuses the shared prerequisites screen
 * with a generic ConsentPrerequisitesPresenter, built lazily from the consent store and the
 * scheduler provider. It only changes the patient header title, and when asked to move on it hands
 * over to ImmunizationConsentFragment on the same bottom sheet.
 */
package com.ibm.health.ega.ui.immunization.hints

import android.os.Bundle
import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPrerequisitesFragment
import com.ibm.health.ega.ui.common.hints.ConsentPrerequisitesPresenter
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader

/**
 * The implementation of consent prerequisites fragment for the immunization service.
 */
internal class ImmunizationConsentPrerequisitesFragment : BaseConsentPrerequisitesFragment(),
    ImmunizationConsentPrerequisitesView {

    private val presenterLazy = lazy {
        ConsentPrerequisitesPresenter(
            store = getEgaDeps().consentStore(),
            scheduler = getEgaDeps().schedulerProvider
        )
    }

    override val presenter: ConsentPrerequisitesPresenter
        get() = presenterLazy.value

    override fun navigateToConsent() {
        // The safe call skips navigation when no enclosing bottom sheet is found. The lambda is
        // the factory passed alongside the consent fragment's class.
        bottomSheet(this)
            ?.popToOrPresentOnBottomSheet(ImmunizationConsentFragment::class) { ImmunizationConsentFragment.newInstance() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HuiFsHeader>(R.id.ega_consent_patient_header)
            .setHeading(R.string.ega_immunization_service_agegender_title)
    }
}
