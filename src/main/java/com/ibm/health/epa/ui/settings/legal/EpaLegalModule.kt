/*
 * Supplies the legal settings contract with ePA disclosure texts and links. Plain descriptions are
 * fixed string resource ids. Privacy and terms links come from the repository's consent content,
 * and the vendor link comes from its info content. The two profile paragraphs choose between a pkv
 * and a gkv resource through getInsuranceAlternative, so the result can differ by insurance type.
 */
package com.ibm.health.epa.ui.settings.legal

import androidx.annotation.StringRes
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalModule
import com.ibm.health.contract.TextRepository
import com.ibm.health.epa.ui.R

/**
 * Delegating InsuranceChecker to the injected checker exposes its members on this module, so one
 * object serves both contracts.
 */
class EpaLegalModule internal constructor(
    private val textRepository: TextRepository,
    private val insuranceChecker: InsuranceChecker
) : LegalModule,
    InsuranceChecker by insuranceChecker {

    @StringRes
    override fun provideAccessOfInformationDescription(): Int {
        return R.string.epa_settings_info_text
    }

    @StringRes
    override suspend fun provideAccessedProfileDataInformation(): List<Int> {
        return listOf()
    }

    override fun provideDataPrivacyLink(): String {
        return textRepository.getExternalContentUrl(ConsentTypeContent.DATA_PRIVACY)
    }

    @StringRes
    override fun provideProfileAgreementParagraph(): Int {
        // The variant is chosen by getInsuranceAlternative on every call, not stored in this
        // module.
        return getInsuranceAlternative(
            pkv = R.string.epa_settings_disclosure_profile_agreement_description_PKV,
            gkv = R.string.epa_settings_disclosure_profile_agreement_description_GKV
        )
    }

    @StringRes
    override fun provideProfileAgreementParagraphInformation(): List<Int> {
        return listOf()
    }

    @StringRes
    override fun provideProfileDescriptionParagraph(): Int {
        return getInsuranceAlternative(
            pkv = R.string.epa_settings_disclosure_profile_description_PKV,
            gkv = R.string.epa_settings_disclosure_profile_description_GKV
        )
    }

    override fun provideTermsAndConditionsLink(): String {
        return textRepository.getExternalContentUrl(ConsentTypeContent.TERMS_AND_CONDITIONS)
    }

    override fun provideVendorInformationLink(): String {
        return textRepository.getExternalInfoUrl(InfoContent.VENDOR)
    }

}
