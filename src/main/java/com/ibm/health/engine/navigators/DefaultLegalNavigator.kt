/*
 * Routes the legal and consent screens, either by pushing fragment destinations onto the in-app
 * navigator or by starting separate activities through the activity navigator. The data privacy,
 * terms and vendor links are read from the legal module once, at construction, and every web-view
 * call reuses them. Consent history details branch on consent type: medication plan entries get
 * their own agreement activity, and every other type gets the detail fragment.
 */
package com.ibm.health.engine.navigators

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.LegalModule
import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.navigation.LegalNavigator
import com.ibm.health.engine.R
import com.ibm.health.engine.consents.history.ConsentHistoryListFragmentNav
import com.ibm.health.engine.consents.history.details.ConsentHistoryDetailFragmentNav
import com.ibm.health.engine.consents.history.details.agreement.AgreementMedicationPlanActivityNav
import com.ibm.health.engine.licenses.OpenSourceActivityNav
import com.ibm.health.engine.settings.LegalInformationWebViewActivityNav
import com.ibm.health.engine.settings.dataexport.DataExportFragmentNav
import com.ibm.health.engine.settings.legal.access.AccessOfInformationFragmentNav
import com.ibm.health.engine.settings.security.SecurityInformationFragmentNav
import com.ibm.health.engine.util.orHealthConnectText

/**
 * Default navigator implementation for legal-related navigation.
 */
internal class DefaultLegalNavigator(
    legalModule: LegalModule,
    private val navigator: Navigator,
    private val activityNavigator: ActivityNavigator,
) : LegalNavigator {
    /**
     * Each link is read once when this navigator is built, so a later change in what legalModule
     * returns is not seen by this instance.
     */
    private val dataPrivacyLink = legalModule.provideDataPrivacyLink()
    private val termsAndConditionsLink = legalModule.provideTermsAndConditionsLink()
    private val vendorInformationLink = legalModule.provideVendorInformationLink()
    override fun openConsentHistory() {
        navigator.push(ConsentHistoryListFragmentNav())
    }

    /**
     * The destination depends only on entry.consentType, and the whole entry is passed to
     * whichever destination is picked.
     */
    override fun openConsentHistoryDetails(entry: ConsentEntry) {
        when (entry.consentType) {
            // Medication plan consents leave the fragment stack and open in a separate activity.
            ConsentType.MEDICATION_PLAN -> {
                activityNavigator.startActivity(
                    AgreementMedicationPlanActivityNav(
                        entry
                    )
                )
            }

            else -> {
                // Any other consent type, including types added later, falls through to the
                // generic detail fragment pushed on the navigator.
                navigator.push(ConsentHistoryDetailFragmentNav(entry))
            }
        }
    }

    override fun openAccessOfInformation() {
        navigator.push(AccessOfInformationFragmentNav())
    }

    override fun openDataExport() {
        navigator.push(DataExportFragmentNav())
    }

    /**
     * The title is whichever of the two provider label resources orHealthConnectText returns, and
     * the page shown is the vendor information link.
     */
    override fun openProviderInformation() {
        activityNavigator.startActivity(
            LegalInformationWebViewActivityNav(
                orHealthConnectText(
                    R.string.engine_settings_info_provider_label,
                    R.string.engine_settings_info_provider_label_2021
                ), vendorInformationLink
            )
        )
    }

    override fun openSecurityInformation() {
        navigator.push(SecurityInformationFragmentNav())
    }

    /**
     * Opens the shared legal web-view activity with the privacy label as title and the privacy
     * link read at construction.
     */
    override fun openDataPrivacy() {
        activityNavigator.startActivity(
            LegalInformationWebViewActivityNav(
                R.string.engine_settings_dataprivacy_label,
                dataPrivacyLink
            )
        )
    }

    /**
     * Same web-view activity as data privacy, titled with the terms label and showing the terms
     * link.
     */
    override fun openTermsAndConditions() {
        activityNavigator.startActivity(
            LegalInformationWebViewActivityNav(
                R.string.engine_settings_info_termsandconditions_label,
                termsAndConditionsLink
            )
        )
    }

    /**
     * Licenses open in their own activity rather than as a pushed fragment.
     */
    override fun openOpenSourceLicenses() {
        activityNavigator.startActivity(
            OpenSourceActivityNav()
        )
    }
}
