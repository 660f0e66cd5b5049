/*
 * Supplies legal and disclosure content for the settings screens as string resource ids and
 * external URLs. Profile disclosure bullets come from refreshing the EGA user profile on the IO
 * dispatcher and mapping its first result to the bullets that apply. An error result is thrown
 * instead. Insurance-dependent texts are chosen through getInsuranceAlternative, which the class
 * gets from the injected InsuranceChecker by delegation, and links are looked up in the
 * TextRepository.
 */
package com.ibm.health.container.combined

import arrow.core.Either
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalModule
import com.ibm.health.contract.TextRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

internal class CombinedLegalModule(
        private val textRepository: TextRepository,
        private val profileInteractor: EgaUserProfileInteractor,
        private val insuranceChecker: InsuranceChecker
) : LegalModule, InsuranceChecker by insuranceChecker {


    override fun provideAccessOfInformationDescription(): Int = R.string.ega_settings_disclosure_description

    /**
     * Suspends until the refresh result arrives, with the work moved to the IO dispatcher so the
     * calling thread is not blocked.
     */
    override suspend fun provideAccessedProfileDataInformation(): List<Int> = withContext(dispatchers.io) {
        val profile = profileInteractor.refresh().map(::unwrapProfile)
        profile.await()
    }

    /**
     * Only the first element of the refresh list is used. An empty list makes first() throw
     * NoSuchElementException, and a Left throws whatever asException returns for the error.
     */
    private fun unwrapProfile(list: List<Either<EgaError, UserProfile>>) = when (val either = list.first()) {
        is Either.Right -> buildDisclosureBullets(either.value)
        is Either.Left -> throw either.value.asException()
    }

    /**
     * listOfNotNull drops the null entries, so a bullet appears only for a field that is present.
     * Example: a name without a family part and no insurance number gives the title, forename and
     * always-present egaid bullets.
     */
    private fun buildDisclosureBullets(profile: UserProfile) = listOfNotNull(
            profile.name?.let {
                it.readPrefixes()
                R.string.ega_settings_disclosure_profile_title_bullet
            },
            profile.name?.let {
                it.readGivenNames()
                R.string.ega_settings_disclosure_profile_forename_bullet
            },
            if (profile.name?.family != null) R.string.ega_settings_disclosure_profile_name_bullet else null,
            if (profile.insuranceNumber != null) R.string.ega_settings_disclosure_profile_vsnr_bullet else null,
            R.string.ega_settings_disclosure_profile_egaid_bullet_2021
    )

    private fun HumanName.readPrefixes(): String {
        prefix?.forEach { s -> "" + s }
        return ""
    }

    private fun HumanName.readGivenNames(): String {
        given?.forEach { s -> "" + s }
        return ""
    }


    override fun provideDataPrivacyLink(): String = textRepository.getExternalContentUrl(ConsentTypeContent.DATA_PRIVACY)
    override fun provideTermsAndConditionsLink(): String = textRepository.getExternalContentUrl(ConsentTypeContent.TERMS_AND_CONDITIONS)
    override fun provideVendorInformationLink(): String = textRepository.getExternalInfoUrl(InfoContent.VENDOR)

    override fun provideProfileAgreementParagraph(): Int = R.string.ega_settings_disclosure_profile_agreement_description_headline_2021
    /**
     * The PKV variant has three bullets and the GKV variant four. Both share the same third
     * bullet, and GKV adds a fourth.
     */
    override fun provideProfileAgreementParagraphInformation(): List<Int> = getInsuranceAlternative(
            pkv = listOf(R.string.ega_settings_disclosure_profile_agreement_description_first_bullet_PKV_2021, R.string.ega_settings_disclosure_profile_agreement_description_second_bullet_PKV_2021, R.string.ega_settings_disclosure_profile_agreement_description_third_bullet_2021),
            gkv = listOf(R.string.ega_settings_disclosure_profile_agreement_description_first_bullet_GKV_2021, R.string.ega_settings_disclosure_profile_agreement_description_second_bullet_GKV_2021, R.string.ega_settings_disclosure_profile_agreement_description_third_bullet_2021, R.string.ega_settings_disclosure_profile_agreement_description_fourth_bullet_2021)
    )

    override fun provideProfileDescriptionParagraph(): Int = getInsuranceAlternative(R.string.ega_settings_disclosure_profile_description_PKV_2021, R.string.ega_settings_disclosure_profile_description_GKV_2021)
}
