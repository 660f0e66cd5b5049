/*
 * Checkup prerequisites step built on the shared prerequisites fragment and
 * ConsentPrerequisitesPresenter. The presenter is given only the consent store and scheduler
 * provider. The header is replaced with the checkup title after view creation. navigateToConsent
 * pops back to an existing CheckupConsentFragment, or presents a new one.
 */
package com.ibm.health.ega.ui.checkup.hints

import android.os.Bundle
import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPrerequisitesFragment
import com.ibm.health.ega.ui.common.hints.ConsentPrerequisitesPresenter
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ui.HuiFsHeader

internal class CheckupConsentPrerequisitesFragment : BaseConsentPrerequisitesFragment() {

    override val presenter by lazy {
        ConsentPrerequisitesPresenter(
            getEgaDeps().consentStore(),
            getEgaDeps().schedulerProvider
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HuiFsHeader>(R.id.ega_consent_patient_header)
            .setHeading(R.string.ega_procedure_service_header_title)
    }

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeCancelling()

    /**
     * Back press uses the same presenter check as cancelling, so both exits ask for confirmation
     * under the same conditions.
     */
    override fun shouldShowConfirmationAlertBeforeBackPress(): Boolean =
        presenter.shouldShowConfirmationAlertBeforeCancelling()

    override fun navigateToConsent() {
        // If bottomSheet(this) returns null, the ?. call skips navigation entirely and nothing is
        // shown.
        bottomSheet(this)?.popToOrPresentOnBottomSheet(
            popToClass = CheckupConsentFragment::class
        ) {
            CheckupConsentFragment.newInstance()
        }
    }
}
