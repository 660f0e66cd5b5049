/*
 * Supplies the legal-settings texts, links and bullet lists that the LegalModule contract asks
 * for, mostly as Android string resource ids. Every InsuranceChecker member is forwarded to the
 * injected checker through class delegation, and getInsuranceAlternative chooses between a
 * PKV-specific and a GKV-specific variant. Only provideAccessedProfileDataInformation is
 * asynchronous. It refreshes the user profile off the main thread and converts it with
 * listProfileBullets, which relies on the two concatenation helpers to decide whether the title
 * and forename bullets appear. The link builders combine the insuranceProvider value with fixed
 * paths.
 */
package com.ibm.health.ega.ui.settings.information

import arrow.core.Either
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalModule
import com.ibm.health.ega.ui.R
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Class delegation forwards every InsuranceChecker call to insuranceChecker, so this class adds no
 * insurance logic of its own.
 */
class EgaLegalModule(
    private val insuranceProvider: String,
    private val profileInteractor: EgaUserProfileInteractor,
    private val insuranceChecker: InsuranceChecker
) : LegalModule, InsuranceChecker by insuranceChecker {
    override fun provideAccessOfInformationDescription(): Int {
        return R.string.ega_settings_disclosure_description
    }

    /**
     * Runs on dispatchers.io and uses only the first element of what refresh emits. A Left value
     * is rethrown through asException and surfaces from await as a thrown exception, so callers
     * get either bullets or an exception, never a partial list.
     */
    override suspend fun provideAccessedProfileDataInformation(): List<Int> {
        return withContext(dispatchers.io) {
            profileInteractor
                .refresh()
                .map { it.first().fold({ throw it.asException() }, ::listProfileBullets) }
                .await()
        }
    }

    /**
     * The provider value is placed into the path as is, so the same provider also shapes the terms
     * link in provideTermsAndConditionsLink.
     */
    override fun provideDataPrivacyLink(): String {
        return "https://www.health-app.example/r/$insuranceProvider-datenschutz"
    }

    override fun provideProfileAgreementParagraph(): Int {
        return R.string.ega_settings_disclosure_profile_agreement_description_headline
    }

    /**
     * The first list is the PKV variant and the second the GKV variant; both end with the same
     * shared third bullet, so only the first two entries differ.
     */
    override fun provideProfileAgreementParagraphInformation(): List<Int> {
        return getInsuranceAlternative(
            listOf(
                R.string.ega_settings_disclosure_profile_agreement_description_first_bullet_PKV,
                R.string.ega_settings_disclosure_profile_agreement_description_second_bullet_PKV,
                R.string.ega_settings_disclosure_profile_agreement_description_third_bullet
            ),
            listOf(
                R.string.ega_settings_disclosure_profile_agreement_description_first_bullet_GKV,
                R.string.ega_settings_disclosure_profile_agreement_description_second_bullet_GKV,
                R.string.ega_settings_disclosure_profile_agreement_description_third_bullet
            )
        )
    }

    override fun provideProfileDescriptionParagraph(): Int {
        return getInsuranceAlternative(
            R.string.ega_settings_disclosure_profile_description_PKV,
            R.string.ega_settings_disclosure_profile_description_GKV
        )
    }

    override fun provideTermsAndConditionsLink(): String {
        return "https://www.health-app.example/r/$insuranceProvider-agb"
    }

    override fun provideVendorInformationLink(): String {
        return "https://www.health-app.example/imprint/"
    }

    /**
     * Bullet order is fixed: title, forename, name, insurance number, then the ID bullet, which is
     * always present. The title and forename bullets are listed only when the helpers return a
     * non-empty string.
     */
    private fun listProfileBullets(profile: UserProfile): List<Int> {
        // The name bullet depends only on family being non-null, even when it is empty. Example: a
        // name with prefix null, given ["Ann"] and family null yields forename then ID bullets
        // only.
        return listOfNotNull(
            profile.name
                ?.let { processPrefixes(it) }
                ?.takeIf { it.isNotEmpty() }
                ?.let { R.string.ega_settings_disclosure_profile_title_bullet },
            profile.name
                ?.let { processGivenNames(it) }
                ?.takeIf { it.isNotEmpty() }
                ?.let { R.string.ega_settings_disclosure_profile_forename_bullet },
            profile.name
                ?.family?.let { R.string.ega_settings_disclosure_profile_name_bullet },
            profile.insuranceNumber
                ?.let { R.string.ega_settings_disclosure_profile_vsnr_bullet },
            R.string.ega_settings_disclosure_profile_egaid_bullet
        )
    }

    // Returns the given names concatenated; empty when there are none.
    private fun processGivenNames(humanName: HumanName): String {
        // Names are joined without separators, so ["Ann", "Marie"] becomes "AnnMarie";
        // listProfileBullets only checks emptiness, so a list holding only empty strings also
        // hides the bullet.
        val givenNames = humanName.given
        var result = ""
        if (givenNames != null) {
            for (given in givenNames) {
                result += given
            }
        }
        return result
    }

    // Returns the prefixes concatenated; empty when there are none.
    private fun processPrefixes(humanName: HumanName): String {
        // Same joining as processGivenNames: ["Dr.", "Prof."] gives "Dr.Prof.", and null or
        // all-empty prefixes give "", which drops the title bullet.
        val prefixes = humanName.prefix
        var result = ""
        if (prefixes != null) {
            for (prefix in prefixes) {
                result += prefix
            }
        }
        return result
    }
}
